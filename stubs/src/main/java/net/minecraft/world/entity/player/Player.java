// Stand-in for the game's Player (not the real game): inventory, abilities, experience, menus, cooldowns, attack/interact/toss paths that post NeoForge's player events.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;
import java.util.function.Consumer;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.item.ItemTossEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.entity.player.PlayerXpEvent;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final GameProfile gameProfile;
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;
    public int experienceLevel;
    public int totalExperience;
    public float experienceProgress;
    protected int attackStrengthTicker;

    public Player(Level level, BlockPos pos, float yRot, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.uuid = gameProfile.getId();
        this.gameProfile = gameProfile;
        this.inventoryMenu = new InventoryMenu(inventory, !level.isClientSide, this);
        this.containerMenu = inventoryMenu;
        moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yRot, 0.0F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // The game's player also gets LUCK and block and entity interaction range attributes,
        // which are not added here.
        return LivingEntity.createLivingAttributes()
                .add(Attributes.ATTACK_DAMAGE, 1.0)
                .add(Attributes.MOVEMENT_SPEED, 0.1)
                .add(Attributes.ATTACK_SPEED)
                .add(Attributes.ATTACK_KNOCKBACK)
                .add(Attributes.BLOCK_BREAK_SPEED)
                .add(Attributes.SUBMERGED_MINING_SPEED)
                .add(Attributes.SNEAKING_SPEED);
    }

    public GameProfile getGameProfile() { return gameProfile; }

    public Inventory getInventory() { return inventory; }

    public Abilities getAbilities() { return abilities; }

    public ItemCooldowns getCooldowns() { return cooldowns; }

    public void onUpdateAbilities() {}

    /**
     * Uses the instabuild flag here; the game's players answer from their game mode.
     */
    public boolean isCreative() { return abilities.instabuild; }

    /**
     * Always false here, where the game checks for spectator mode.
     */
    @Override
    public boolean isSpectator() { return false; }

    public boolean hasInfiniteMaterials() { return abilities.instabuild; }

    public boolean isSecondaryUseActive() { return isShiftKeyDown(); }

    @Override
    public Component getName() { return Component.literal(gameProfile.getName()); }

    @Override
    public String getScoreboardName() { return gameProfile.getName(); }

    @Override
    public SoundSource getSoundSource() { return SoundSource.PLAYERS; }

    /** Chat or action bar text for this player; nothing here, ServerPlayer records it. */
    public void displayClientMessage(Component message, boolean actionBar) {}

    public void sendSystemMessage(Component message) {}

    // ---- equipment lives in the inventory ----

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            case FEET, LEGS, CHEST, HEAD -> inventory.armor.get(slot.getIndex());
            default -> ItemStack.EMPTY;
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        // Unlike the game, no onEquipItem call follows, so equipping makes no sound or
        // equipment-change update.
        switch (slot) {
            case MAINHAND -> inventory.items.set(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            case FEET, LEGS, CHEST, HEAD -> inventory.armor.set(slot.getIndex(), stack);
            default -> {}
        }
    }

    // ---- damage and death ----

    @Override
    public boolean isInvulnerableTo(DamageSource source) {
        // The game also grants immunity when the drowning, fall, fire or freeze damage game rule
        // is off; that check is missing here.
        return super.isInvulnerableTo(source) || isSpectator()
                || abilities.invulnerable && !source.is(DamageTypeTags.BYPASSES_INVULNERABILITY);
    }

    @Override
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        if (abilities.mayfly) return false;
        return super.causeFallDamage(fallDistance, multiplier, source);
    }

    /**
     * Always drops everything; the game skips this under keepInventory and first destroys items
     * with Curse of Vanishing.
     */
    @Override
    protected void dropEquipment() { inventory.dropAll(); }

    /** Players stay in the level when they die, until the respawn replaces them. */
    @Override
    protected void onDeathRemoval() {}

    // ---- attack ----

    /** Posts AttackEntityEvent, then hurts the target by ATTACK_DAMAGE (scaled by attack charge). */
    public void attack(Entity target) {
        if (NeoForge.EVENT_BUS.post(new AttackEntityEvent(this, target)).isCanceled()) return;
        if (!target.isAttackable() || target.skipAttackInteraction(this)) return;
        detectEquipmentUpdates();
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        float charge = getAttackStrengthScale(0.5F);
        // Only the charge scale applies; there is no critical hit, sweep or enchantment damage as
        // in the game.
        damage *= 0.2F + charge * charge * 0.8F;
        resetAttackStrengthTicker();
        if (damage <= 0.0F) return;
        ItemStack weapon = getMainHandItem();
        boolean hurt = target.hurt(damageSources().playerAttack(this), damage);
        if (!hurt) return;
        if (target instanceof LivingEntity living) {
            float kb = (float) getAttributeValue(Attributes.ATTACK_KNOCKBACK) + (isSprinting() ? 1.0F : 0.0F);
            if (kb > 0.0F) living.knockback(kb * 0.5F, Mth.sin(getYRot() * Mth.DEG_TO_RAD), -Mth.cos(getYRot() * Mth.DEG_TO_RAD));
            if (!weapon.isEmpty() && weapon.hurtEnemy(living, this)) weapon.postHurtEnemy(living, this);
        }
        if (weapon.isEmpty()) setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
    }

    public float getCurrentItemAttackStrengthDelay() {
        return (float) (1.0 / getAttributeValue(Attributes.ATTACK_SPEED) * 20.0);
    }

    public float getAttackStrengthScale(float partialTick) {
        return Mth.clamp((attackStrengthTicker + partialTick) / getCurrentItemAttackStrengthDelay(), 0.0F, 1.0F);
    }

    public void resetAttackStrengthTicker() { attackStrengthTicker = 0; }

    // ---- interacting with entities ----

    /** Posts PlayerInteractEvent.EntityInteract, then the entity's interact, then the held item's interactLivingEntity. */
    public InteractionResult interactOn(Entity target, InteractionHand hand) {
        PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(this, hand, target);
        if (NeoForge.EVENT_BUS.post(event).isCanceled()) return event.getCancellationResult();
        InteractionResult result = target.interact(this, hand);
        if (result.consumesAction()) return result;
        // In creative the game restores the held stack's count after use; here it stays consumed.
        ItemStack stack = getItemInHand(hand);
        if (!stack.isEmpty() && target instanceof LivingEntity living) {
            InteractionResult r = stack.getItem().interactLivingEntity(stack, this, living, hand);
            if (r.consumesAction()) return r;
        }
        return InteractionResult.PASS;
    }

    // ---- dropping items ----

    /** Tosses a stack: ItemTossEvent (cancel -> nothing spawns), then adds the item entity. */
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        ItemEntity item = drop(stack, false, includeThrowerName);
        if (item == null) return null;
        ItemTossEvent event = new ItemTossEvent(item, this);
        if (NeoForge.EVENT_BUS.post(event).isCanceled()) return null;
        if (!level().isClientSide) level().addFreshEntity(event.getEntity());
        return event.getEntity();
    }

    /** Builds the item entity in front of (or, dropAround, around) the player without adding it, except for death drops. */
    public ItemEntity drop(ItemStack stack, boolean dropAround, boolean includeThrowerName) {
        if (stack.isEmpty()) return null;
        // dropAround uses spawnAtLocation here; the game builds the item entity itself with a
        // random scatter velocity.
        if (dropAround) return spawnAtLocation(stack, 0.3F);
        ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        item.setPickUpDelay(40);
        if (includeThrowerName) item.setThrower(this);
        float f = 0.3F;
        float yr = getYRot() * Mth.DEG_TO_RAD, xr = getXRot() * Mth.DEG_TO_RAD;
        item.setDeltaMovement(-Mth.sin(yr) * Mth.cos(xr) * f, -Mth.sin(xr) * f + 0.1F, Mth.cos(yr) * Mth.cos(xr) * f);
        return item;
    }

    /** Ammo for a bow or crossbow: arrows in the hands first, then the inventory; creative gets a free arrow. */
    public ItemStack getProjectile(ItemStack weapon) {
        // Ignores the weapon: any ArrowItem counts, where the game asks the weapon which
        // projectiles it supports and returns nothing for other items.
        for (ItemStack s : new ItemStack[] {getOffhandItem(), getMainHandItem()})
            if (s.getItem() instanceof ArrowItem) return s;
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack s = inventory.getItem(i);
            if (s.getItem() instanceof ArrowItem) return s;
        }
        return hasInfiniteMaterials() ? new ItemStack(Items.ARROW) : ItemStack.EMPTY;
    }

    // ---- breaking speed ----

    /** Mining speed at a block: tool speed, BLOCK_BREAK_SPEED, haste, water and air penalties, then PlayerEvent.BreakSpeed. */
    public float getDigSpeed(BlockState state, BlockPos pos) {
        float speed = inventory.getDestroySpeed(state);
        speed *= (float) getAttributeValue(Attributes.BLOCK_BREAK_SPEED);
        // Mining efficiency, conduit power and mining fatigue, which the game applies, are left
        // out.
        MobEffectInstance haste = getEffect(MobEffects.DIG_SPEED);
        if (haste != null) speed *= 1.0F + (haste.getAmplifier() + 1) * 0.2F;
        if (isUnderWater()) speed *= (float) getAttributeValue(Attributes.SUBMERGED_MINING_SPEED);
        if (!onGround()) speed /= 5.0F;
        PlayerEvent.BreakSpeed event = new PlayerEvent.BreakSpeed(this, state, speed, pos);
        return NeoForge.EVENT_BUS.post(event).isCanceled() ? -1.0F : event.getNewSpeed();
    }

    // ---- experience ----

    /** Posts PlayerXpEvent.XpChange, then adds the (possibly changed) points, levelling up as they fill. */
    public void giveExperiencePoints(int amount) {
        PlayerXpEvent.XpChange event = new PlayerXpEvent.XpChange(this, amount);
        if (NeoForge.EVENT_BUS.post(event).isCanceled()) return;
        amount = event.getAmount();
        experienceProgress += (float) amount / getXpNeededForNextLevel();
        totalExperience = Mth.clamp(totalExperience + amount, 0, Integer.MAX_VALUE);
        while (experienceProgress < 0.0F) {
            float f = experienceProgress * getXpNeededForNextLevel();
            if (experienceLevel > 0) {
                giveExperienceLevels(-1);
                experienceProgress = 1.0F + f / getXpNeededForNextLevel();
            } else {
                giveExperienceLevels(-1);
                experienceProgress = 0.0F;
            }
        }
        while (experienceProgress >= 1.0F) {
            experienceProgress = (experienceProgress - 1.0F) * getXpNeededForNextLevel();
            giveExperienceLevels(1);
            experienceProgress /= getXpNeededForNextLevel();
        }
    }

    public void giveExperienceLevels(int levels) {
        // No level-up sound plays here, unlike the game at every fifth level.
        experienceLevel += levels;
        if (experienceLevel < 0) {
            experienceLevel = 0;
            experienceProgress = 0.0F;
            totalExperience = 0;
        }
    }

    public int getXpNeededForNextLevel() {
        if (experienceLevel >= 30) return 112 + (experienceLevel - 30) * 9;
        return experienceLevel >= 15 ? 37 + (experienceLevel - 15) * 5 : 7 + experienceLevel * 2;
    }

    // ---- menus ----

    public OptionalInt openMenu(MenuProvider provider) { return OptionalInt.empty(); }

    /** NeoForge: opens a menu and writes extra data for the client-side menu. */
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        return openMenu(provider);
    }

    public void closeContainer() { containerMenu = inventoryMenu; }

    // ---- ticking ----

    @Override
    public void tick() {
        super.tick();
        attackStrengthTicker++;
        cooldowns.tick();
        inventory.tick();
        if (!level().isClientSide && containerMenu != inventoryMenu && !containerMenu.stillValid(this)) closeContainer();
    }

    // ---- saving ----

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        // The game's player also saves food, score and ender chest contents, which are skipped
        // here.
        super.addAdditionalSaveData(tag);
        tag.put("Inventory", inventory.save(new ListTag()));
        tag.putInt("SelectedItemSlot", inventory.selected);
        tag.putFloat("XpP", experienceProgress);
        tag.putInt("XpLevel", experienceLevel);
        tag.putInt("XpTotal", totalExperience);
        abilities.addSaveData(tag);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        inventory.load(tag.getList("Inventory", 10));
        inventory.selected = tag.getInt("SelectedItemSlot");
        experienceProgress = tag.getFloat("XpP");
        experienceLevel = tag.getInt("XpLevel");
        totalExperience = tag.getInt("XpTotal");
        abilities.loadSaveData(tag);
    }
}
