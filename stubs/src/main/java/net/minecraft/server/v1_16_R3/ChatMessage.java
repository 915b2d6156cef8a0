// Stand-in for the server's chat text.
package net.minecraft.server.v1_16_R3;

public class ChatMessage {

    private final String text;

    public ChatMessage(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
