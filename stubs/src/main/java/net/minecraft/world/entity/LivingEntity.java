// Stand-in for the game's LivingEntity (not the real game): health, attributes, effects, equipment, item use, and the hurt/heal/knockback/fall/death paths that post NeoForge's living events.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    protected boolean dead;
    public int deathTime;
    public int hurtTime;
    public int hurtDuration;
    protected float lastHurt;
    protected int lastHurtByPlayerTime;
    private Collection<ItemEntity> capturedDrops;

    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    private InteractionHand usedItemHand = InteractionHand.MAIN_HAND;

    public boolean swinging;
    public int swingTime;
    public float yBodyRot, yBodyRotO;
    public float yHeadRot, yHeadRotO;
    public final WalkAnimationState walkAnimation = new WalkAnimationState();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        this.health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder()
                .add(Attributes.MAX_HEALTH)
                .add(Attributes.KNOCKBACK_RESISTANCE)
                .add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.ARMOR)
                .add(Attributes.ARMOR_TOUGHNESS)
                .add(Attributes.SAFE_FALL_DISTANCE)
                .add(Attributes.FALL_DAMAGE_MULTIPLIER)
                .add(Attributes.GRAVITY)
                .add(Attributes.JUMP_STRENGTH)
                .add(Attributes.MOVEMENT_EFFICIENCY)
                .add(Attributes.WATER_MOVEMENT_EFFICIENCY);
    }

    /**
     * Health here is a plain field and is not sent to clients, because this stub defines no synced
     * data, unlike the game, which keeps health and other living state in synced entity data.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    // ---- attributes and health ----

    public AttributeMap getAttributes() { return attributes; }
    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.getInstance(attribute); }

    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.getValue(attribute); }

    public float getHealth() { return health; }

    public void setHealth(float health) { this.health = Mth.clamp(health, 0.0F, getMaxHealth()); }

    public final float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }

    public int getArmorValue() { return Mth.floor(getAttributeValue(Attributes.ARMOR)); }

    public boolean isDeadOrDying() { return getHealth() <= 0.0F; }

    @Override
    public boolean isAlive() { return !isRemoved() && getHealth() > 0.0F; }

    @Override
    public boolean isPickable() { return !isRemoved(); }

    public boolean isBaby() { return false; }

    public boolean onClimbable() { return false; }

    public boolean isFallFlying() { return false; }

    @Override
    protected double getDefaultGravity() { return getAttributeValue(Attributes.GRAVITY); }

    @Override
    public void setYHeadRot(float rot) { yHeadRot = rot; }

    @Override
    public void setOldPosAndRot() {
        super.setOldPosAndRot();
        yBodyRotO = yBodyRot;
        yHeadRotO = yHeadRot;
    }

    // ---- hurting ----

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // This stub has no shield blocking and no fire-resistance check before taking damage,
        // unlike the game.
        if (isInvulnerableTo(source) || level().isClientSide || isDeadOrDying()) return false;
        LivingIncomingDamageEvent incoming = new LivingIncomingDamageEvent(this, source, amount);
        if (NeoForge.EVENT_BUS.post(incoming).isCanceled()) return false;
        amount = Math.max(0.0F, incoming.getAmount());
        walkAnimation.setSpeed(1.5F);
        boolean fresh = true;
        if (invulnerableTime > 10) {
            // Still in the cooldown of the last hit: only the part above it counts.
            if (amount <= lastHurt) return false;
            actuallyHurt(source, amount - lastHurt);
            lastHurt = amount;
            fresh = false;
        } else {
            lastHurt = amount;
            invulnerableTime = 20;
            actuallyHurt(source, amount);
            hurtDuration = 10;
            hurtTime = hurtDuration;
        }
        Entity attacker = source.getEntity();
        if (attacker instanceof Player) lastHurtByPlayerTime = 100;
        if (fresh) {
            markHurt();
            Vec3 from = source.getSourcePosition();
            // Explosions push by themselves; other hits with a position push away from it.
            if (from != null && !source.is(DamageTypeTags.IS_EXPLOSION)) knockback(0.4, from.x - getX(), from.z - getZ());
        }
        if (isDeadOrDying()) {
            SoundEvent death = getDeathSound();
            if (fresh && death != null) playSound(death, getSoundVolume(), getVoicePitch());
            die(source);
        } else if (fresh) {
            playHurtSound(source);
        }
        return true;
    }

    /** Applies armor and resistance, lowers health and posts LivingDamageEvent.Post. */
    protected void actuallyHurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source)) return;
        amount = getDamageAfterArmorAbsorb(source, amount);
        amount = getDamageAfterMagicAbsorb(source, amount);
        if (amount != 0.0F) setHealth(getHealth() - amount);
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source, amount));
    }

    protected float getDamageAfterArmorAbsorb(DamageSource source, float amount) {
        if (source.is(DamageTypeTags.BYPASSES_ARMOR)) return amount;
        float armor = getArmorValue();
        float toughness = (float) getAttributeValue(Attributes.ARMOR_TOUGHNESS);
        float soak = Mth.clamp(armor - amount / (2.0F + toughness / 4.0F), armor * 0.2F, 20.0F);
        return amount * (1.0F - soak / 25.0F);
    }

    /**
     * Resistance applies here even to sources tagged to bypass effects or resistance, and no
     * enchantment protection is applied, unlike the game.
     */
    protected float getDamageAfterMagicAbsorb(DamageSource source, float amount) {
        MobEffectInstance resistance = getEffect(MobEffects.DAMAGE_RESISTANCE);
        if (resistance != null) {
            int level = (resistance.getAmplifier() + 1) * 5;
            amount = Math.max(amount * (25 - level) / 25.0F, 0.0F);
        }
        return amount;
    }

    @Override
    public void kill() { hurt(damageSources().genericKill(), Float.MAX_VALUE); }

    /** LivingDeathEvent (cancel keeps it alive), then the drops with LivingDropsEvent, then removal. */
    public void die(DamageSource source) {
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) return;
        if (isRemoved() || dead) return;
        dead = true;
        if (!level().isClientSide) dropAllDeathLoot(source);
        setPose(Pose.DYING);
        // The entity is removed at once with KILLED in this stub, so deathTime only counts while
        // it is still ticked; the game keeps it in the level for the death animation and removes
        // it later in its death tick.
        onDeathRemoval();
    }

    /** Non-player entities leave the level right after dying. */
    protected void onDeathRemoval() { remove(RemovalReason.KILLED); }

    /**
     * No loot table is rolled here; only dropCustomDeathLoot and dropEquipment add drops, unlike
     * the game, which also drops from the entity's loot table.
     */
    protected void dropAllDeathLoot(DamageSource source) {
        capturedDrops = new ArrayList<>();
        dropCustomDeathLoot(source, lastHurtByPlayerTime > 0);
        dropEquipment();
        Collection<ItemEntity> drops = capturedDrops;
        capturedDrops = null;
        if (!NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops, lastHurtByPlayerTime > 0)).isCanceled())
            drops.forEach(level()::addFreshEntity);
    }

    protected void dropCustomDeathLoot(DamageSource source, boolean recentlyHit) {}

    protected void dropEquipment() {}

    /** Puts an item entity into the level, or into the death drops while they are being collected. */
    public ItemEntity spawnAtLocation(ItemStack stack, float yOffset) {
        if (stack.isEmpty() || level().isClientSide) return null;
        ItemEntity item = new ItemEntity(level(), getX(), getY() + yOffset, getZ(), stack);
        item.setDefaultPickUpDelay();
        if (capturedDrops != null) capturedDrops.add(item);
        else level().addFreshEntity(item);
        return item;
    }

    protected SoundEvent getHurtSound(DamageSource source) { return null; }

    protected SoundEvent getDeathSound() { return null; }

    protected void playHurtSound(DamageSource source) {
        SoundEvent sound = getHurtSound(source);
        if (sound != null) playSound(sound, getSoundVolume(), getVoicePitch());
    }

    protected float getSoundVolume() { return 1.0F; }

    public float getVoicePitch() { return 1.0F; }

    // ---- heal, knockback, fall ----

    /** Posts LivingHealEvent (cancel or 0 -> nothing), then raises health. */
    public void heal(float amount) {
        LivingHealEvent event = new LivingHealEvent(this, amount);
        if (NeoForge.EVENT_BUS.post(event).isCanceled()) return;
        amount = event.getAmount();
        if (amount <= 0.0F) return;
        float h = getHealth();
        if (h > 0.0F) setHealth(h + amount);
    }

    /** Posts LivingKnockBackEvent, then pushes away from (x, z) scaled by knockback resistance. */
    public void knockback(double strength, double x, double z) {
        LivingKnockBackEvent event = new LivingKnockBackEvent(this, (float) strength, x, z);
        if (NeoForge.EVENT_BUS.post(event).isCanceled()) return;
        strength = event.getStrength() * (1.0 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE));
        x = event.getRatioX();
        z = event.getRatioZ();
        if (strength <= 0.0) return;
        while (x * x + z * z < 1.0E-5) {
            x = (random.nextDouble() - random.nextDouble()) * 0.01;
            z = (random.nextDouble() - random.nextDouble()) * 0.01;
        }
        Vec3 old = getDeltaMovement();
        Vec3 push = new Vec3(x, 0.0, z).normalize().scale(strength);
        setDeltaMovement(old.x / 2.0 - push.x, onGround() ? Math.min(0.4, old.y / 2.0 + strength) : old.y, old.z / 2.0 - push.z);
    }

    /** Posts LivingFallEvent, then hurts by the distance beyond the safe fall distance. */
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        LivingFallEvent event = new LivingFallEvent(this, fallDistance, multiplier);
        if (NeoForge.EVENT_BUS.post(event).isCanceled()) return false;
        int damage = calculateFallDamage(event.getDistance(), event.getDamageMultiplier());
        if (damage <= 0) return false;
        hurt(source, damage);
        return true;
    }

    protected int calculateFallDamage(float fallDistance, float multiplier) {
        float over = fallDistance - (float) getAttributeValue(Attributes.SAFE_FALL_DISTANCE);
        return Mth.ceil(over * multiplier * getAttributeValue(Attributes.FALL_DAMAGE_MULTIPLIER));
    }

    // ---- effects ----

    public boolean addEffect(MobEffectInstance effect) { return addEffect(effect, null); }

    /**
     * No MobEffectEvent is posted when an effect is added or updated here, unlike NeoForge, where
     * listeners can also decide whether the effect applies.
     */
    public boolean addEffect(MobEffectInstance effect, Entity source) {
        if (!canBeAffected(effect)) return false;
        MobEffect key = effect.getEffect().value();
        MobEffectInstance old = activeEffects.get(key);
        if (old == null) {
            activeEffects.put(key, effect);
            key.addAttributeModifiers(attributes, effect.getAmplifier());
            return true;
        }
        if (old.update(effect)) {
            key.removeAttributeModifiers(attributes);
            key.addAttributeModifiers(attributes, old.getAmplifier());
            return true;
        }
        return false;
    }

    /**
     * Every effect is accepted in this stub, unlike the game, which refuses some effects for some
     * entity types.
     */
    public boolean canBeAffected(MobEffectInstance effect) { return true; }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect.value()); }

    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect.value()); }

    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }

    /**
     * Removal cannot be cancelled here, unlike NeoForge, which first posts a cancellable
     * MobEffectEvent.Remove.
     */
    public boolean removeEffect(Holder<MobEffect> effect) {
        MobEffectInstance removed = activeEffects.remove(effect.value());
        if (removed == null) return false;
        effect.value().removeAttributeModifiers(attributes);
        return true;
    }

    protected void tickEffects() {
        Iterator<Map.Entry<MobEffect, MobEffectInstance>> it = activeEffects.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<MobEffect, MobEffectInstance> e = it.next();
            if (!e.getValue().tick()) {
                it.remove();
                e.getKey().removeAttributeModifiers(attributes);
            }
        }
    }

    // ---- equipment ----

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }

    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : getOffhandItem();
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    @Override
    public ItemStack getWeaponItem() { return getMainHandItem(); }

    /** Moves the attribute modifiers of changed equipment onto the attribute map. */
    protected void detectEquipmentUpdates() {
        // No LivingEquipmentChangeEvent is posted for a changed slot here, unlike NeoForge.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack before = lastEquipment.getOrDefault(slot, ItemStack.EMPTY);
            ItemStack now = getItemBySlot(slot);
            if (ItemStack.matches(before, now)) continue;
            before.forEachModifier(slot, (attr, mod) -> {
                AttributeInstance inst = attributes.getInstance(attr);
                if (inst != null) inst.removeModifier(mod.id());
            });
            now.forEachModifier(slot, (attr, mod) -> {
                AttributeInstance inst = attributes.getInstance(attr);
                if (inst != null) inst.addOrUpdateTransientModifier(mod);
            });
            lastEquipment.put(slot, now.copy());
        }
    }

    /**
     * This stub ignores the hand and always restarts the swing, which lasts a fixed 6 ticks; the
     * game records the arm, restarts only past half a swing and lets Haste or Mining Fatigue
     * change its length.
     */
    public void swing(InteractionHand hand) {
        swinging = true;
        swingTime = 0;
    }

    // ---- item use ----

    public boolean isUsingItem() { return !useItem.isEmpty(); }

    public ItemStack getUseItem() { return useItem; }

    public int getUseItemRemainingTicks() { return useItemRemaining; }

    public int getTicksUsingItem() { return isUsingItem() ? useItem.getUseDuration(this) - useItemRemaining : 0; }

    public InteractionHand getUsedItemHand() { return usedItemHand; }

    /** Posts LivingEntityUseItemEvent.Start (cancel -> not started) and starts using the stack in the hand. */
    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        LivingEntityUseItemEvent.Start event = new LivingEntityUseItemEvent.Start(this, stack, stack.getUseDuration(this));
        if (NeoForge.EVENT_BUS.post(event).isCanceled() || event.getDuration() < 0) return;
        useItem = stack;
        useItemRemaining = event.getDuration();
        usedItemHand = hand;
    }

    /** One tick of use: LivingEntityUseItemEvent.Tick, then finishing when the time runs out. */
    protected void updatingUsingItem() {
        if (!isUsingItem()) return;
        ItemStack inHand = getItemInHand(usedItemHand);
        if (!ItemStack.isSameItem(inHand, useItem)) {
            stopUsingItem();
            return;
        }
        useItem = inHand;
        LivingEntityUseItemEvent.Tick event = new LivingEntityUseItemEvent.Tick(this, useItem, useItemRemaining);
        if (NeoForge.EVENT_BUS.post(event).isCanceled()) {
            stopUsingItem();
            return;
        }
        useItemRemaining = event.getDuration();
        if (useItemRemaining > 0) useItem.onUseTick(level(), this, useItemRemaining);
        if (--useItemRemaining <= 0 && !level().isClientSide) completeUsingItem();
    }

    /**
     * No LivingEntityUseItemEvent.Finish is posted here, unlike NeoForge, where listeners can
     * replace the resulting stack.
     */
    protected void completeUsingItem() {
        if (!isUsingItem()) return;
        InteractionHand hand = usedItemHand;
        ItemStack used = useItem;
        ItemStack result = used.finishUsingItem(level(), this);
        if (result != used) setItemInHand(hand, result);
        stopUsingItem();
    }

    /** Letting go of the use key: the item's releaseUsing runs with the remaining time. */
    public void releaseUsingItem() {
        // No cancellable LivingEntityUseItemEvent.Stop is posted before releaseUsing here, unlike
        // NeoForge.
        if (!useItem.isEmpty()) useItem.releaseUsing(level(), this, useItemRemaining);
        stopUsingItem();
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    // ---- line of sight ----

    public boolean hasLineOfSight(Entity other) {
        if (other.level() != level()) return false;
        Vec3 from = getEyePosition();
        Vec3 to = other.getEyePosition();
        if (to.distanceTo(from) > 128.0) return false;
        return level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).getType() == HitResult.Type.MISS;
    }

    // ---- ticking ----

    @Override
    public void tick() {
        super.tick();
        if (invulnerableTime > 0) invulnerableTime--;
        if (health > getMaxHealth()) health = getMaxHealth();
        if (hurtTime > 0) hurtTime--;
        if (lastHurtByPlayerTime > 0) lastHurtByPlayerTime--;
        if (swinging && ++swingTime >= 6) {
            swinging = false;
            swingTime = 0;
        }
        detectEquipmentUpdates();
        if (!isDeadOrDying()) {
            updatingUsingItem();
            tickEffects();
        } else {
            deathTime++;
        }
    }

    // ---- saving ----

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        // Only Health is saved and read in this stub; effects, attributes and the hurt and death
        // timers are not, unlike the game.
        tag.putFloat("Health", health);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("Health")) health = tag.getFloat("Health");
    }
}
