// Stand-in for TaCZ's EntityKineticBullet (not the real TaCZ): the bullet a gun spawns, a projectile owned by its shooter.
package com.tacz.guns.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public class EntityKineticBullet extends Projectile {
    public static final EntityType<EntityKineticBullet> TYPE = Registry.register(BuiltInRegistries.ENTITY_TYPE, "tacz:bullet",
            EntityType.Builder.<EntityKineticBullet>of(EntityKineticBullet::new, MobCategory.MISC).sized(0.125F, 0.125F).build("bullet"));

    public EntityKineticBullet(EntityType<? extends EntityKineticBullet> type, Level level) {
        super(type, level);
    }

    /** A bullet at the shooter's eyes, owned by the shooter. */
    public EntityKineticBullet(Level level, LivingEntity shooter) {
        this(TYPE, level);
        setOwner(shooter);
        setPos(shooter.getX(), shooter.getEyeY() - 0.1, shooter.getZ());
    }
}
