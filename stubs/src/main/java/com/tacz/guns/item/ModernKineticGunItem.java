// Stand-in for TaCZ's ModernKineticGunItem (not the real TaCZ): an automatic gun item; a server-side shot posts GunShootEvent, uses a round and spawns a bullet.
package com.tacz.guns.item;

import com.tacz.guns.api.event.common.GunShootEvent;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.gun.FireMode;
import com.tacz.guns.entity.EntityKineticBullet;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.neoforge.common.NeoForge;

public class ModernKineticGunItem extends Item implements IGun {
    // Rounds loaded in the gun, kept in the stack's custom data as TaCZ does.
    public static final String AMMO = "GunCurrentAmmoCount";
    // 600 rounds per minute, measured on real time: one shot per 100 ms.
    public static final int RPM = 600;
    private static final float SPEED = 5.0F;

    // Stand-in only: the one registered gun item (tacz:modern_kinetic_gun), loaded with 30 rounds.
    public static final ModernKineticGunItem ITEM = Registry.register(BuiltInRegistries.ITEM, "tacz:modern_kinetic_gun",
            new ModernKineticGunItem());

    private ModernKineticGunItem() {
        super(new Item.Properties().stacksTo(1).component(DataComponents.CUSTOM_DATA, CustomData.of(loaded(30))));
    }

    private static CompoundTag loaded(int rounds) {
        CompoundTag tag = new CompoundTag();
        tag.putInt(AMMO, rounds);
        return tag;
    }

    @Override
    public FireMode getFireMode(ItemStack gun) { return FireMode.AUTO; }

    /** The server's part of a shot: with a round loaded, posts GunShootEvent, takes the round and adds a bullet along the shooter's view. */
    public void shoot(LivingEntity shooter, ItemStack gun) {
        CompoundTag tag = gun.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        int rounds = tag.getInt(AMMO);
        if (rounds <= 0) return;
        NeoForge.EVENT_BUS.post(new GunShootEvent(shooter));
        tag.putInt(AMMO, rounds - 1);
        gun.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        EntityKineticBullet bullet = new EntityKineticBullet(shooter.level(), shooter);
        // Like a thrown projectile, the bullet also carries the shooter's motion.
        bullet.shootFromRotation(shooter, shooter.getXRot(), shooter.getYRot(), 0.0F, SPEED, 0.0F);
        shooter.level().addFreshEntity(bullet);
    }
}
