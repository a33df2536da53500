// Stand-in for the game's AttributeMap (not the real game): the attribute instances of one living entity.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import com.google.common.collect.Multimap;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final AttributeSupplier supplier;

    public AttributeMap(AttributeSupplier supplier) {
        this.supplier = supplier;
    }
    public AttributeInstance getInstance(Holder<Attribute> attribute) {
        return attributes.computeIfAbsent(attribute.value(), a -> supplier.createInstance(i -> {}, attribute));
    }

    public boolean hasAttribute(Holder<Attribute> attribute) {
        return attributes.get(attribute.value()) != null || supplier.hasAttribute(attribute);
    }

    public boolean hasModifier(Holder<Attribute> attribute, ResourceLocation id) {
        AttributeInstance inst = attributes.get(attribute.value());
        return inst != null ? inst.getModifier(id) != null : false;
    }

    public double getValue(Holder<Attribute> attribute) {
        AttributeInstance inst = attributes.get(attribute.value());
        return inst != null ? inst.getValue() : supplier.getValue(attribute);
    }

    public double getBaseValue(Holder<Attribute> attribute) {
        AttributeInstance inst = attributes.get(attribute.value());
        return inst != null ? inst.getBaseValue() : supplier.getBaseValue(attribute);
    }

    public void addTransientAttributeModifiers(Multimap<Holder<Attribute>, AttributeModifier> modifiers) {
        modifiers.forEach((attr, mod) -> {
            AttributeInstance inst = getInstance(attr);
            if (inst != null) {
                inst.removeModifier(mod.id());
                inst.addTransientModifier(mod);
            }
        });
    }

    public void removeAttributeModifiers(Multimap<Holder<Attribute>, AttributeModifier> modifiers) {
        modifiers.asMap().forEach((attr, mods) -> {
            AttributeInstance inst = attributes.get(attr.value());
            if (inst != null) mods.forEach(m -> inst.removeModifier(m.id()));
        });
    }

    public void assignBaseValues(AttributeMap other) {
        other.attributes.values().forEach(o -> {
            AttributeInstance inst = getInstance(o.getAttribute());
            if (inst != null) inst.setBaseValue(o.getBaseValue());
        });
    }
}
