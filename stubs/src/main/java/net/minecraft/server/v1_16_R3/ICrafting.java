// Stand-in for the server's container listener.
package net.minecraft.server.v1_16_R3;

public interface ICrafting {
}
