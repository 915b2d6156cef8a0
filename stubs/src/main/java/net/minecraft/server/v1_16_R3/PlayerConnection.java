// Stand-in for the server's connection to a player; the stand-in client prints each packet.
package net.minecraft.server.v1_16_R3;

public class PlayerConnection {

    private final EntityPlayer player;

    public PlayerConnection(EntityPlayer player) {
        this.player = player;
    }

    public void sendPacket(Packet packet) {
        System.out.println(player.getBukkitEntity().getName() + ": " + packet);
    }
}
