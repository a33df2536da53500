// Stand-in for the game's AttributeSupplier (not the real game): the attributes (and base values) a type of living entity has.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;

public class AttributeSupplier {
    private final Map<Attribute, AttributeInstance> instances;

    AttributeSupplier(Map<Attribute, AttributeInstance> instances) {
        this.instances = instances;
    }

    private AttributeInstance getAttributeInstance(Holder<Attribute> attribute) {
        AttributeInstance inst = instances.get(attribute.value());
        if (inst == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return inst;
    }

    public double getValue(Holder<Attribute> attribute) { return getAttributeInstance(attribute).getValue(); }

    public AttributeInstance createInstance(java.util.function.Consumer<AttributeInstance> onDirty, Holder<Attribute> attribute) {
        AttributeInstance proto = instances.get(attribute.value());
        if (proto == null) return null;
        AttributeInstance inst = new AttributeInstance(proto.getAttribute(), onDirty);
        inst.replaceFrom(proto);
        return inst;
    }


    public static Builder builder() { return new Builder(); }

    public static class Builder {
        private final Map<Attribute, AttributeInstance> builder = new LinkedHashMap<>();

        private AttributeInstance create(Holder<Attribute> attribute) {
            // Values set on builder instances here can still change after build, unlike the game,
            // whose instances throw once the builder is frozen.
            AttributeInstance inst = new AttributeInstance(attribute, i -> {});
            builder.put(attribute.value(), inst);
            return inst;
        }

        public Builder add(Holder<Attribute> attribute) {
            create(attribute);
            return this;
        }

        public Builder add(Holder<Attribute> attribute, double value) {
            create(attribute).setBaseValue(value);
            return this;
        }

        public AttributeSupplier build() { return new AttributeSupplier(new HashMap<>(builder)); }
    }
}
