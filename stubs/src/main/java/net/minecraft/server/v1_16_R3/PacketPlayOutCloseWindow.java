// Stand-in for the packet that closes a window on the client.
package net.minecraft.server.v1_16_R3;

public class PacketPlayOutCloseWindow implements Packet {

    private final int id;

    public PacketPlayOutCloseWindow(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "closed window " + id;
    }
}
