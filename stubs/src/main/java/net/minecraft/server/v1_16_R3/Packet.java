// Stand-in for the server's packets.
package net.minecraft.server.v1_16_R3;

public interface Packet {
}
