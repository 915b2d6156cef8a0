// Stand-in for the packet that opens a window on the client.
package net.minecraft.server.v1_16_R3;

public class PacketPlayOutOpenWindow implements Packet {

    private final int id;
    private final Containers type;
    private final ChatMessage title;

    public PacketPlayOutOpenWindow(int id, Containers type, ChatMessage title) {
        this.id = id;
        this.type = type;
        this.title = title;
    }

    @Override
    public String toString() {
        return "opened " + title + " (" + type + " window " + id + ")";
    }
}
