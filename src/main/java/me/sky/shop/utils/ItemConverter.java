/*
 * Turns an item stack into a Base64 string and back through Bukkit's object streams, so that an
 * item can be kept as text.
 */
package me.sky.shop.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;

import org.bukkit.inventory.ItemStack;
import org.bukkit.util.io.BukkitObjectInputStream;
import org.bukkit.util.io.BukkitObjectOutputStream;

public class ItemConverter {

    public static String itemTo64(ItemStack item) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (BukkitObjectOutputStream out = new BukkitObjectOutputStream(bytes)) {
            out.writeObject(item);
        }
        // The stream is closed before the bytes are read, so everything written has been flushed
        // into the buffer.
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    public static ItemStack itemFrom64(String data) throws IOException, ClassNotFoundException {
        try (BukkitObjectInputStream in = new BukkitObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(data)))) {
            // The cast throws ClassCastException when the data holds some other object.
            return (ItemStack) in.readObject();
        }
    }
}
