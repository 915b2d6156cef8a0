// Stand-in for the server's window types.
package net.minecraft.server.v1_16_R3;

public enum Containers {
    ANVIL
}
