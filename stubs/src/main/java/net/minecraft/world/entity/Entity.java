// Stand-in for the game's Entity (not the real game): position, rotation, motion, level, ids, removal, persistent data and attachments; no physics.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentHolder;

public abstract class Entity extends AttachmentHolder {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    protected final RandomSource random = RandomSource.create();
    private EntityDimensions dimensions;

    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    public double xo, yo, zo;
    public double xOld, yOld, zOld;
    public float yRotO, xRotO;

    private boolean onGround;
    public boolean horizontalCollision;
    public boolean hurtMarked;
    public int tickCount;
    public float fallDistance;
    public int invulnerableTime;

    private RemovalReason removalReason;
    private CompoundTag persistentData;
    private Component customName;
    private boolean invulnerable;
    private boolean silent;
    private boolean noGravity;
    private boolean invisible;
    private boolean shiftKeyDown;
    private boolean sprinting;
    private boolean glowingTag;
    private Pose pose = Pose.STANDING;
    private int remainingFireTicks;
    private int airSupply;
    private int ticksFrozen;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.getDimensions();
        this.airSupply = getMaxAirSupply();
        // The builder is handed to the subclass and then dropped, so no synched entity data is
        // kept; the game builds it after defining its shared flags and stores it on the entity.
        defineSynchedData(new SynchedEntityData.Builder(this));
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    protected abstract void readAdditionalSaveData(CompoundTag tag);

    protected abstract void addAdditionalSaveData(CompoundTag tag);

    // ---- identity ----

    public EntityType<?> getType() { return type; }

    public Level level() { return level; }

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public UUID getUUID() { return uuid; }

    public void setUUID(UUID uuid) { this.uuid = uuid; }

    public String getStringUUID() { return uuid.toString(); }

    public RandomSource getRandom() { return random; }

    public DamageSources damageSources() { return level.damageSources(); }

    public RegistryAccess registryAccess() { return level.registryAccess(); }

    // ---- position and rotation ----

    public Vec3 position() { return position; }

    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }

    public double getY(double scale) { return position.y + getBbHeight() * scale; }

    public int getBlockX() { return Mth.floor(position.x); }
    public int getBlockY() { return Mth.floor(position.y); }
    public int getBlockZ() { return Mth.floor(position.z); }

    public BlockPos blockPosition() { return BlockPos.containing(position.x, position.y, position.z); }

    public void setPos(double x, double y, double z) { this.position = new Vec3(x, y, z); }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
        setOldPosAndRot();
    }

    public void moveTo(double x, double y, double z) { moveTo(x, y, z, getYRot(), getXRot()); }

    public void setOldPosAndRot() {
        xo = xOld = position.x;
        yo = yOld = position.y;
        zo = zOld = position.z;
        yRotO = yRot;
        xRotO = xRot;
    }

    public float getYRot() { return yRot; }

    public void setYRot(float yRot) {
        if (Float.isFinite(yRot)) this.yRot = yRot;
    }

    public float getXRot() { return xRot; }

    public void setXRot(float xRot) {
        if (Float.isFinite(xRot)) this.xRot = Math.max(-90.0F, Math.min(90.0F, xRot));
    }

    public void setYHeadRot(float yHeadRot) {}

    /**
     * The partial tick is ignored and the current rotation is returned, whereas the game
     * interpolates from the previous rotation when the partial tick is not 1.
     */
    public float getViewYRot(float partialTick) { return yRot; }

    public float getViewXRot(float partialTick) { return xRot; }

    public Vec3 getLookAngle() { return getViewVector(1.0F); }

    public Vec3 getViewVector(float partialTick) {
        return Vec3.directionFromRotation(getViewXRot(partialTick), getViewYRot(partialTick));
    }

    // ---- motion ----

    public Vec3 getDeltaMovement() { return deltaMovement; }

    public void setDeltaMovement(Vec3 motion) { this.deltaMovement = motion; }

    public void setDeltaMovement(double x, double y, double z) { setDeltaMovement(new Vec3(x, y, z)); }

    public boolean onGround() { return onGround; }

    public void setOnGround(boolean onGround) { this.onGround = onGround; }

    public boolean isNoGravity() { return noGravity; }

    protected double getDefaultGravity() { return 0.0; }

    public final double getGravity() { return isNoGravity() ? 0.0 : getDefaultGravity(); }

    /** Fluid state is not simulated; always out of water and lava. */
    public boolean isInWater() { return false; }

    public boolean isInLava() { return false; }

    public boolean isUnderWater() { return false; }

    // ---- size ----

    public EntityDimensions getDimensions(Pose pose) { return type.getDimensions(); }

    public void refreshDimensions() { dimensions = getDimensions(pose); }

    public float getBbHeight() { return dimensions.height(); }

    public AABB getBoundingBox() { return dimensions.makeBoundingBox(position); }

    public float getEyeHeight() { return dimensions.eyeHeight(); }

    public final double getEyeY() { return position.y + getEyeHeight(); }

    public final Vec3 getEyePosition() { return new Vec3(getX(), getEyeY(), getZ()); }

    public Vec3 getPosition(float partialTick) {
        return new Vec3(Mth.lerp(partialTick, xo, getX()), Mth.lerp(partialTick, yo, getY()), Mth.lerp(partialTick, zo, getZ()));
    }

    public float distanceTo(Entity other) {
        return (float) Math.sqrt(distanceToSqr(other));
    }

    public double distanceToSqr(double x, double y, double z) {
        double dx = getX() - x, dy = getY() - y, dz = getZ() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Entity other) { return distanceToSqr(other.position()); }

    public double distanceToSqr(Vec3 pos) { return distanceToSqr(pos.x, pos.y, pos.z); }

    public Pose getPose() { return pose; }

    public void setPose(Pose pose) {
        this.pose = pose;
        refreshDimensions();
    }

    // ---- state flags ----

    public boolean isShiftKeyDown() { return shiftKeyDown; }

    public void setShiftKeyDown(boolean down) {
        shiftKeyDown = down;
        // Here toggling sneak switches the pose between standing and crouching at once; in the
        // game this setter only sets the shared flag and the pose is updated elsewhere.
        if (pose == Pose.STANDING || pose == Pose.CROUCHING) setPose(down ? Pose.CROUCHING : Pose.STANDING);
    }

    public boolean isCrouching() { return pose == Pose.CROUCHING; }

    public boolean isSprinting() { return sprinting; }

    public boolean isInvisible() { return invisible; }

    public boolean isCurrentlyGlowing() { return glowingTag; }

    public void setGlowingTag(boolean glowing) { this.glowingTag = glowing; }

    public boolean isSilent() { return silent; }

    public boolean isSpectator() { return false; }

    public boolean isPickable() { return false; }

    public boolean isAttackable() { return true; }

    public boolean isAlive() { return !isRemoved(); }

    public boolean isInvulnerableTo(DamageSource source) {
        // Only removal and the invulnerable flag are checked; the game also exempts creative-mode
        // attackers and makes fire-immune entities invulnerable to fire damage.
        return isRemoved() || invulnerable && !source.is(net.minecraft.tags.DamageTypeTags.BYPASSES_INVULNERABILITY);
    }

    // ---- fire, air, freezing ----

    public int getRemainingFireTicks() { return remainingFireTicks; }

    public void setRemainingFireTicks(int ticks) { remainingFireTicks = ticks; }

    public void igniteForSeconds(float seconds) { setRemainingFireTicks(Math.max(remainingFireTicks, Mth.floor(seconds * 20.0F))); }

    public boolean fireImmune() { return type.fireImmune(); }

    public int getMaxAirSupply() { return 300; }

    public int getAirSupply() { return airSupply; }

    public void setAirSupply(int air) { airSupply = air; }

    public void setTicksFrozen(int ticks) { ticksFrozen = ticks; }

    public int getTicksRequiredToFreeze() { return 140; }

    public boolean isFullyFrozen() { return ticksFrozen >= getTicksRequiredToFreeze(); }

    // ---- names ----

    public Component getName() {
        return customName != null ? customName : getTypeName();
    }

    protected Component getTypeName() { return type.getDescription(); }

    public Component getDisplayName() { return getName(); }

    public String getScoreboardName() { return getStringUUID(); }
    public PlayerTeam getTeam() { return level.getScoreboard().getPlayersTeam(getScoreboardName()); }

    // ---- removal ----

    public boolean isRemoved() { return removalReason != null; }

    public void remove(RemovalReason reason) { setRemoved(reason); }

    public void setRemoved(RemovalReason reason) {
        // Removal only records the first reason given; unlike the game, no passengers are
        // dismounted and the level is not told that the entity was removed.
        if (removalReason == null) removalReason = reason;
    }

    public void discard() { remove(RemovalReason.DISCARDED); }

    public void kill() { remove(RemovalReason.KILLED); }

    // ---- ticking ----

    public void tick() { baseTick(); }

    public void baseTick() {
        // The level does not do this before ticking here, so the entity does it itself.
        setOldPosAndRot();
        // Only the old position, tick count and burning are handled; the game's base tick also
        // updates freezing, lava, portals and other state, so ticksFrozen never changes here.
        tickCount++;
        if (remainingFireTicks > 0) {
            if (fireImmune()) remainingFireTicks = Math.max(0, remainingFireTicks - 4);
            else {
                if (remainingFireTicks % 20 == 0 && !level.isClientSide) hurt(damageSources().onFire(), 1.0F);
                remainingFireTicks--;
            }
        }
    }

    // ---- combat and interaction ----

    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source)) return false;
        markHurt();
        return false;
    }

    protected void markHurt() { hurtMarked = true; }

    public ItemStack getWeaponItem() { return null; }

    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public boolean skipAttackInteraction(Entity attacker) { return false; }

    // ---- sound ----

    public SoundSource getSoundSource() { return SoundSource.NEUTRAL; }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        if (!isSilent()) level.playSound(null, getX(), getY(), getZ(), sound, getSoundSource(), volume, pitch);
    }

    /** Footsteps are not simulated (nothing moves), so this is never called by the stand-in itself. */
    protected void playStepSound(BlockPos pos, BlockState state) {}

    // ---- NeoForge extension: persistent data ----

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    // ---- saving ----

    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.put("Pos", newDoubleList(getX(), getY(), getZ()));
        tag.put("Motion", newDoubleList(deltaMovement.x, deltaMovement.y, deltaMovement.z));
        ListTag rot = new ListTag();
        rot.add(FloatTag.valueOf(yRot));
        rot.add(FloatTag.valueOf(xRot));
        tag.put("Rotation", rot);
        tag.putFloat("FallDistance", fallDistance);
        tag.putShort("Fire", (short) remainingFireTicks);
        tag.putShort("Air", (short) airSupply);
        tag.putBoolean("OnGround", onGround);
        tag.putBoolean("Invulnerable", invulnerable);
        tag.putUUID("UUID", uuid);
        // The name is saved as plain text and loaded back as a literal component, so translation
        // keys and styling are lost; the game saves the full component.
        if (customName != null) tag.putString("CustomName", customName.getString());
        if (persistentData != null) tag.put("NeoForgeData", persistentData.copy());
        CompoundTag attachments = serializeAttachments(registryAccess());
        if (attachments != null) tag.put("neoforge:attachments", attachments);
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        ListTag pos = tag.getList("Pos", 6);
        ListTag motion = tag.getList("Motion", 6);
        ListTag rot = tag.getList("Rotation", 5);
        if (pos.size() == 3) setPos(pos.getDouble(0), pos.getDouble(1), pos.getDouble(2));
        if (motion.size() == 3) setDeltaMovement(motion.getDouble(0), motion.getDouble(1), motion.getDouble(2));
        if (rot.size() == 2) {
            setYRot(rot.getFloat(0));
            setXRot(rot.getFloat(1));
        }
        setOldPosAndRot();
        fallDistance = tag.getFloat("FallDistance");
        remainingFireTicks = tag.getShort("Fire");
        if (tag.contains("Air")) airSupply = tag.getShort("Air");
        onGround = tag.getBoolean("OnGround");
        invulnerable = tag.getBoolean("Invulnerable");
        if (tag.hasUUID("UUID")) uuid = tag.getUUID("UUID");
        if (tag.contains("CustomName")) customName = Component.literal(tag.getString("CustomName"));
        if (tag.contains("NeoForgeData")) persistentData = tag.getCompound("NeoForgeData").copy();
        if (tag.contains("neoforge:attachments")) deserializeAttachments(registryAccess(), tag.getCompound("neoforge:attachments"));
        readAdditionalSaveData(tag);
    }

    protected ListTag newDoubleList(double... values) {
        ListTag list = new ListTag();
        for (double v : values) list.add(DoubleTag.valueOf(v));
        return list;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + getName().getString() + "'/" + id + ", x=" + getX() + ", y=" + getY() + ", z=" + getZ() + "]";
    }

    /**
     * Fewer reasons than the game, which also has the two unloading reasons and lets each reason
     * say whether the entity is saved or destroyed.
     */
    public enum RemovalReason {
        KILLED,
        DISCARDED,
        CHANGED_DIMENSION
    }
}
