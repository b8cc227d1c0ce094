// Stand-in for PacketEvents' item stack.
package com.github.retrooper.packetevents.protocol.item;

import com.github.retrooper.packetevents.protocol.component.ComponentType;
import com.github.retrooper.packetevents.protocol.component.ComponentTypes;
import java.util.HashMap;
import java.util.Map;

public final class ItemStack {
    private final String type;
    private final int amount;
    private final Map<ComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public boolean isEmpty() {
        // Only the amount counts here; PacketEvents also treats an air item as empty.
        return amount <= 0;
    }

    public boolean isDamageableItem() {
        return !isEmpty() && components.containsKey(ComponentTypes.MAX_DAMAGE);
    }

    public ItemStack copy() {
        ItemStack copy = new ItemStack(type, amount);
        copy.components.putAll(components);
        return copy;
    }

    public <T> void setComponent(ComponentType<T> type, T value) {
        components.put(type, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getComponent(ComponentType<T> type) {
        return (T) components.get(type);
    }
}
