/*
 * Writes the stack with Bukkit's object output stream and encodes the bytes as Base64;
 * itemStackFromBase64 reverses both steps to rebuild the stack.
 */
package net.dorlelio.elitearmor.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;

import org.bukkit.inventory.ItemStack;
import org.bukkit.util.io.BukkitObjectInputStream;
import org.bukkit.util.io.BukkitObjectOutputStream;

/**
 * Turns an item stack into Base64 text and back, for keeping whole items in config files.
 */
public class ItemSerializer {

    public static String itemStackToBase64(ItemStack itemStack) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (BukkitObjectOutputStream output = new BukkitObjectOutputStream(bytes)) {
            output.writeObject(itemStack);
        } catch (IOException e) {
            // A write failure becomes an unchecked exception, so callers need no catch.
            throw new IllegalStateException("Unable to save item stack", e);
        }
        // Read after the try block, when closing the stream has flushed everything into the byte
        // buffer.
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    public static ItemStack itemStackFromBase64(String data) throws IOException {
        try (BukkitObjectInputStream input = new BukkitObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(data)))) {
            return (ItemStack) input.readObject();
        } catch (ClassNotFoundException e) {
            // The missing-class case is folded into IOException, so callers handle one checked
            // exception.
            throw new IOException("Unable to decode class type", e);
        }
    }
}
