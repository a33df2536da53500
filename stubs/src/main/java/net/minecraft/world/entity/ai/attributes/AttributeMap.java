// Stand-in for the game's AttributeMap (not the real game): the attribute instances of one living entity.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final AttributeSupplier supplier;

    public AttributeMap(AttributeSupplier supplier) {
        this.supplier = supplier;
    }
    public AttributeInstance getInstance(Holder<Attribute> attribute) {
        // The instance gets a no-op change callback in this stub, while the game's map passes its
        // own callback so changed attributes are marked dirty for syncing.
        return attributes.computeIfAbsent(attribute.value(), a -> supplier.createInstance(i -> {}, attribute));
    }

    public double getValue(Holder<Attribute> attribute) {
        AttributeInstance inst = attributes.get(attribute.value());
        return inst != null ? inst.getValue() : supplier.getValue(attribute);
    }

    public void assignBaseValues(AttributeMap other) {
        other.attributes.values().forEach(o -> {
            AttributeInstance inst = getInstance(o.getAttribute());
            if (inst != null) inst.setBaseValue(o.getBaseValue());
        });
    }
}
