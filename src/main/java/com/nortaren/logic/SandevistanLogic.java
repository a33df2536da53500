/*
 * Runs the server-side rules for player implants: doctor and clinic actions that install or remove
 * implants and chips for emeralds, a time-slowing ability that adds attribute modifiers and
 * effects and lowers the server tick rate while active, and a mind, insight and psychosis meter
 * system driven by use. Per-player gameplay state lives in SandevistanData, which each entry point
 * fetches fresh. The static UUID-keyed maps here only cache what was last sent to clients. The
 * per-tick driver, tick, converts ticks to seconds at the current tick rate and then runs chips,
 * heat, bar drain or recharge, psychosis, insight and ExtLogic before syncing. Integer action
 * codes arrive through doctorAction and handleAction, and the death, respawn, login, logout and
 * clearAll hooks reset state and caches.
 */
package com.nortaren.logic;

import com.nortaren.data.SandevistanData;
import com.nortaren.data.SandevistanVariant;
import com.nortaren.data.Tx;
import com.nortaren.energy.BatteryItem;
import com.nortaren.net.Net;
import com.nortaren.net.StatePayload;
import com.nortaren.registry.ModRegistries;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class SandevistanLogic {
  /**
   * Holds static methods and shared caches only, so it is never instantiated.
   */
  private SandevistanLogic() {}

  // ---- Implante ----
  public static final float IMPLANT_DAMAGE = 6f;
  /**
   * Only used as the heart count shown in the low-health message. With 2 health per heart, 3
   * hearts matches the 6 points of IMPLANT_DAMAGE, but the two constants are not linked, so change
   * both together.
   */
  public static final int IMPLANT_HEARTS = 3;
  public static final long CONFIRM_MS = 10000;

  /**
   * Template for one attribute modifier the ability applies while active. The id is the same for
   * every variant, so at most one variant's copy of each modifier can sit on an attribute at a
   * time.
   */
  private record Boost(net.minecraft.core.Holder<Attribute> attr, ResourceLocation id, double amount, AttributeModifier.Operation op) {}
  /**
   * Every modifier id in this class is built here under the "sandevistan" namespace. setMod,
   * applyBoost and removeBoost find modifiers again by these ids.
   */
  private static ResourceLocation rl(String p) { return ResourceLocation.fromNamespaceAndPath("sandevistan", p); }
  /**
   * Per-variant cache indexed by enum ordinal. A null entry means that variant's templates have
   * not been built yet.
   */
  private static final Boost[][] BOOSTS = new Boost[SandevistanVariant.values().length][];
  /**
   * Builds the nine templates for a variant on first use and returns the cached array afterwards.
   * ADD_MULTIPLIED_TOTAL amounts are written as factor minus one, so a factor of 2.0 gives +1.0
   * and doubles attack speed. The fall-damage entry of -1.0 multiplies the final value by zero.
   */
  private static Boost[] boosts(SandevistanVariant v) {
    Boost[] b = BOOSTS[v.ordinal()];
    if (b == null) {
      b = new Boost[] {
        new Boost(Attributes.JUMP_STRENGTH, rl("jump"), v.jumpAdd(), AttributeModifier.Operation.ADD_VALUE),
        new Boost(Attributes.GRAVITY, rl("gravity"), v.gravityAdd(), AttributeModifier.Operation.ADD_VALUE),
        new Boost(Attributes.ATTACK_SPEED, rl("attack_speed"), v.factor() - 1.0, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL),
        new Boost(Attributes.BLOCK_BREAK_SPEED, rl("break_speed"), v.speedMult() - 1.0, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL),
        new Boost(Attributes.WATER_MOVEMENT_EFFICIENCY, rl("water_move"), 1.0, AttributeModifier.Operation.ADD_VALUE),
        new Boost(Attributes.MOVEMENT_EFFICIENCY, rl("move_eff"), 1.0, AttributeModifier.Operation.ADD_VALUE),
        new Boost(Attributes.SUBMERGED_MINING_SPEED, rl("sub_mine"), 0.8, AttributeModifier.Operation.ADD_VALUE),
        new Boost(Attributes.SNEAKING_SPEED, rl("sneak"), 0.7, AttributeModifier.Operation.ADD_VALUE),
        new Boost(Attributes.FALL_DAMAGE_MULTIPLIER, rl("no_fall"), -1.0, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL)
      };
      // The array is stored after it is fully built, and later calls return this same instance.
      BOOSTS[v.ordinal()] = b;
    }
    return b;
  }

  // ---- Estado ----
  private static final Map<UUID, Long> ARMED = new HashMap<>();
  /**
   * Holds no reads in this class; it is only cleared on logout and in clearAll.
   */
  private static final Map<UUID, Long> LAST_TOGGLE = new HashMap<>();
  /**
   * Last state code broadcast for each player. broadcastState uses it to skip duplicate packets,
   * and sendStatesTo replays it to players who join.
   */
  private static final Map<UUID, Integer> LAST_CODE = new HashMap<>();
  /**
   * Mind value at the moment of the last sync. tick compares the current mind against it to decide
   * whether a new sync is needed.
   */
  private static final Map<UUID, Float> LAST_SENT = new HashMap<>();
  /**
   * Tick rate this class last set through the command. A value of 20 means no lowered rate is in
   * force from here, and restoring only happens while it is below 20.
   */
  private static float appliedRate = 20f;

  // ---- NPC/clínica ----
  public static final int CLINIC_EMERALDS = 4;
  /**
   * Emerald prices for doctor shop purchases, keyed by doctorAction codes 3 to 5. PILL_COUNT is
   * how many pills one purchase of PILL_PRICE yields.
   */
  public static final int STABILIZER_PRICE = 10;
  public static final int IMMUNO_PRICE = 8;
  public static final int PILL_PRICE = 4;
  public static final int PILL_COUNT = 2;
  /**
   * Psychosis level at which control is lost. At this level manual toggling is refused, locked()
   * becomes true, forced toggling starts, and blindness is held on.
   */
  public static final float LOSS_OF_CONTROL = 100f;
  /**
   * While the bar is empty and active, ZERO_DMG_AMOUNT of full-value damage lands every
   * ZERO_DMG_PERIOD seconds of game time.
   */
  private static final float ZERO_DMG_PERIOD = 8f;
  private static final float ZERO_DMG_AMOUNT = 4f;

  /**
   * The message is sent first. The colour check only looks at the root component's style, so red
   * applied only to child parts does not trigger the alert sound.
   */
  static void chat(ServerPlayer p, Component c) { p.sendSystemMessage(c);
    // avisos em vermelho tocam o som de alerta só para este jogador
    net.minecraft.network.chat.TextColor col = c.getStyle().getColor();
    // Both RED and DARK_RED count as warnings. Any other colour, or no colour at all, plays
    // nothing.
    if (col != null && (col.equals(net.minecraft.network.chat.TextColor.fromLegacyFormat(ChatFormatting.RED)) || col.equals(net.minecraft.network.chat.TextColor.fromLegacyFormat(ChatFormatting.DARK_RED)))) {
      // The alert is played through playOnly, so only the recipient hears it.
      playOnly(p, ModRegistries.ALERT.get(), 0.7f, 1f);
    }
  }

  /** Som só para esta pessoa, sem som global. */
  private static void playOnly(ServerPlayer p, SoundEvent ev, float volume, float pitch) {
    // Sends the sound packet over this player's own connection and attaches it to the player
    // entity. Nobody else receives it, unlike sounds played into the level. The seed comes from
    // the player's random source.
    p.connection.send(new net.minecraft.network.protocol.game.ClientboundSoundEntityPacket(
        net.minecraft.core.registries.BuiltInRegistries.SOUND_EVENT.wrapAsHolder(ev),
        net.minecraft.sounds.SoundSource.PLAYERS, p, volume, pitch, p.getRandom().nextLong()));
  }
  /** Mensagem na barra de ação (não polui o chat). */
  static void bar(ServerPlayer p, Component c) { p.displayClientMessage(c, true); }
  /**
   * When the inventory will not take the stack, it is dropped at the player instead, so purchases
   * and refunds are never lost.
   */
  static void give(ServerPlayer p, ItemStack s) { if (!p.getInventory().add(s)) p.drop(s, false); }
  /** Sincroniza o estado do jogador e guarda a mente enviada. */
  static void send(ServerPlayer p, SandevistanData d) {
    LAST_SENT.put(p.getUUID(), d.mind);
    Net.sync(p);
  }

  /**
   * Counts emeralds in the main inventory, hotbar included, and in the offhand. Armor slots are
   * ignored. Callers compare this total against a price before calling takeEmeralds.
   */
  static int countEmeralds(ServerPlayer p) {
    int n = 0;
    for (ItemStack s : p.getInventory().items) if (s.is(Items.EMERALD)) n += s.getCount();
    for (ItemStack s : p.getInventory().offhand) if (s.is(Items.EMERALD)) n += s.getCount();
    return n;
  }

  /**
   * Removes emeralds from the main inventory first, then the offhand, and stops once the amount is
   * met. For example, taking 10 from stacks of 4 and 64 leaves 0 and 58. If fewer are present it
   * quietly takes what exists, so callers check the total first.
   */
  static void takeEmeralds(ServerPlayer p, int amount) {
    int left = amount;
    for (ItemStack s : p.getInventory().items) {
      if (left <= 0) break;
      if (s.is(Items.EMERALD)) { int t = Math.min(left, s.getCount()); s.shrink(t); left -= t; }
    }
    for (ItemStack s : p.getInventory().offhand) {
      if (left <= 0) break;
      if (s.is(Items.EMERALD)) { int t = Math.min(left, s.getCount()); s.shrink(t); left -= t; }
    }
  }

  /** Implante do slot (0..8). */
  public static Item implantItem(int slot) { return implantItem(slot, 0); }

  /** Item do implante de um slot (variante do sandevistan no slot 0; tier onde houver). */
  public static Item implantItem(int slot, int variant, int tier) {
    if (slot == 0) return ModRegistries.sandevistanItem(variant, tier);
    Item t = ModRegistries.tierImplant(slot, tier);
    return t != null ? t : implantItem(slot, variant);
  }
  /** Tier de um implante/chip no inventário (1 se não tiver tier). */
  public static int tierOfStack(ItemStack st) {
    // Implants and chips report their own tier. Any other item counts as tier 1.
    return st.getItem() instanceof ImplantItem ii ? ii.tier()
         : st.getItem() instanceof ChipItem ci ? ci.tier() : 1;
  }

  /**
   * Maps slot numbers to base items. Slots 1 and 2 share the arm item and slots 7 and 8 share the
   * leg item. Slot 3 and any out-of-range slot fall into the default neural link branch. The slot
   * 0 variant is clamped to 0..4.
   */
  public static Item implantItem(int slot, int variant) {
    return switch (slot) {
      case 0 -> ModRegistries.SANDEVISTANS.get(Math.max(0, Math.min(4, variant))).get();
      case 1, 2 -> ModRegistries.BRACO_FERRO.get();
      case 4 -> ModRegistries.ESTRUTURA_OSSEA.get();
      case 5 -> ModRegistries.SISTEMA_NERVOSO.get();
      case 6 -> ModRegistries.CORACAO_FERRO.get();
      case 7, 8 -> ModRegistries.PERNAS.get();
      default -> ModRegistries.LINK_NEURAL.get();
    };
  }
  /** Variante do sandevistan no inventário (-1 se não for sandevistan). */
  public static int variantOf(ItemStack st) {
    // Returns -1 for anything that is not a sandevistan item.
    return st.getItem() instanceof SandevistanItem si ? si.variant() : -1;
  }

  /**
   * Searches the main inventory and offhand. A single matching stack is enough, whatever its
   * count.
   */
  static boolean hasItem(ServerPlayer p, Item item) {
    for (ItemStack s : p.getInventory().items) if (s.is(item)) return true;
    for (ItemStack s : p.getInventory().offhand) if (s.is(item)) return true;
    return false;
  }

  /**
   * Removes exactly one item from the first matching stack found, and does nothing when there is
   * no match.
   */
  static void takeItem(ServerPlayer p, Item item) {
    for (ItemStack s : p.getInventory().items) if (s.is(item)) { s.shrink(1); return; }
    for (ItemStack s : p.getInventory().offhand) if (s.is(item)) { s.shrink(1); return; }
  }

  /** Aldeão Ripperdoc por perto? (8 blocos). */
  public static boolean nearDoctor(ServerPlayer p) {
    // The search box grows by 8 blocks in every direction, so the range is a cube and not a
    // sphere. A villager must be alive and have the Ripperdoc profession to count.
    return !p.level().getEntitiesOfClass(Villager.class, p.getBoundingBox().inflate(8),
      v -> v.isAlive() && v.getVillagerData().getProfession() == ModRegistries.RIPPERDOC.get()).isEmpty();
  }

  /** Bloco de clínica perto do jogador? (até 6 blocos na horizontal, 3 na vertical). */
  public static boolean nearClinicBlock(ServerPlayer p) {
    // Scans a 13 x 7 x 13 box of 1183 block positions on each call. doctorAction only reaches this
    // scan when no doctor villager is found first.
    BlockPos c = p.blockPosition();
    for (BlockPos pos : BlockPos.betweenClosed(c.offset(-6, -3, -6), c.offset(6, 3, 6)))
      if (p.level().getBlockState(pos).is(ModRegistries.CLINICA.get())) return true;
    return false;
  }

  /** Ação do Ripperdoc (aldeão ou bloco de clínica); ações negativas vão para as melhorias. */
  public static void doctorAction(ServerPlayer p, int action) {
    // Range is checked before any action, including the upgrade actions handed to ExtLogic.
    if (!nearDoctor(p) && !nearClinicBlock(p)) { bar(p, Tx.t(ChatFormatting.RED, "doc.far")); return; }
    // Negative codes go to ExtLogic.doctor unchanged.
    if (action < 0) { ExtLogic.doctor(p, action); return; } // melhorias
    switch (action) {
      case 1 -> implantAt(p, 0, 0);
      case 2 -> removeAt(p, 0);
      case 3 -> buy(p, ModRegistries.ESTABILIZADOR.get(), STABILIZER_PRICE);
      case 4 -> buy(p, ModRegistries.IMUNOSSUPRESSOR.get(), IMMUNO_PRICE);
      case 5 -> buy(p, ModRegistries.PILULA.get(), PILL_PRICE, PILL_COUNT);
      default -> {
        // The batch check comes before the smaller ranges, so any code of 100 or more is a batch
        // install. In action - 100, bits 0-2 hold the variant, bits 3-11 the slot mask and bits 12
        // and up the packed tiers. For example, 4270 gives v = 4170: variant 2, mask 9 (slots 0
        // and 3), tiers 1, so slot 0 gets tier 2.
        if (action >= 100) { // instalação em lote: variante(3 bits) + máscara(9 bits) + tiers
          int v = action - 100;
          implantMany(p, (v >> 3) & 511, v & 7, v >> 12);
        } else if (action >= 30 && action < 30 + SandevistanVariant.values().length) implantAt(p, 0, action - 30);
        else if (action >= 10 && action < 19) implantAt(p, action - 10, 0);   // slot = action - 10
        else if (action >= 20 && action < 29) removeAt(p, action - 20);
      }
    }
  }

  /**
   * Single-item purchase. Creative players receive the goods without a price check or payment.
   */
  private static void buy(ServerPlayer p, Item item, int price) { buy(p, item, price, 1); }
  /**
   * Emeralds are only taken after the total check passes, so a failed purchase never charges
   * anything.
   */
  private static void buy(ServerPlayer p, Item item, int price, int qty) {
    boolean creative = p.getAbilities().instabuild;
    if (!creative && countEmeralds(p) < price) {
      bar(p, Tx.t(ChatFormatting.RED, "shop.noemerald", price)); return;
    }
    if (!creative) takeEmeralds(p, price);
    give(p, new ItemStack(item, qty));
    bar(p, Tx.t(ChatFormatting.GREEN, "shop.bought"));
  }

  /** Implantação direta em qualquer slot. */
  public static boolean implantAt(ServerPlayer p, int slot, int variant) { return implantAt(p, slot, variant, 1); }
  /**
   * Validates everything before charging. The order is slot range, already installed, neural link
   * for slot 0, item in inventory, health, and emeralds. A failure at any step shows a bar message
   * and returns false with nothing taken. Creative skips the item, health and emerald checks but
   * still takes the damage.
   */
  public static boolean implantAt(ServerPlayer p, int slot, int variant, int tier) {
    SandevistanData d = SandevistanData.get(p);
    if (slot < 0 || slot >= 9) return false;
    if (d.has(slot)) { bar(p, Tx.t(ChatFormatting.RED, "already")); return false; }
    // 1) checa se PODE (não descontar antes de validar tudo)
    if (slot == 0 && !d.neural) {
      bar(p, Tx.t(ChatFormatting.RED, "need.neural")); return false;
    }
    // criativo: ignora requisitos (item, HP, esmeraldas) e não gasta
    boolean creative = p.getAbilities().instabuild;
    Item item = implantItem(slot, variant, tier);
    if (!creative && !hasItem(p, item)) { bar(p, Tx.t(ChatFormatting.RED, "clinic.noitem")); return false; }
    // Health must be above IMPLANT_DAMAGE + 1, so after the 6 points of magic damage the player
    // keeps more than 1 health. For example, 7.5 health drops to 1.5, while 7 health is refused.
    if (!creative && p.getHealth() <= IMPLANT_DAMAGE + 1f) { bar(p, Tx.t(ChatFormatting.RED, "lowhp", IMPLANT_HEARTS)); return false; }
    // The price depends on slot, variant and tier, as computed by SandevistanData.slotPrice.
    int cost = SandevistanData.slotPrice(slot, variant, tier);
    if (!creative && countEmeralds(p) < cost) { bar(p, Tx.t(ChatFormatting.RED, "clinic.noemerald", cost)); return false; }
    // 2) desconta agora (tudo validado)
    if (!creative) { takeEmeralds(p, cost); takeItem(p, item); }
    p.hurt(p.damageSources().magic(), IMPLANT_DAMAGE);
    d.set(slot, true, tier);
    // A new sandevistan starts inactive with its intro unseen, its variant clamped to 0..4, and
    // mind refilled to the maximum.
    if (slot == 0) { d.active = false; d.introSeen = false; d.variant = Math.max(0, Math.min(4, variant)); d.mind = d.maxMind(); }
    // The owner's sync and the state broadcast to everyone both run after the data change, so
    // clients see the new implant.
    send(p, d);
    broadcastState(p, d);
    bar(p, Tx.t(ChatFormatting.GREEN, "implanted.short"));
    RipperdocTalk.afterImplant(p, d);
    return true;
  }

  /** Instala vários slots de uma vez (bitmask); sandevistan usa a variante dada; 1 só pagamento e 1 só dano. */
  public static boolean implantMany(ServerPlayer p, int mask, int variant) { return implantMany(p, mask, variant, 0); }
  /** mask de slots + tiers empacotados (2 bits/slot, 0=1º). */
  public static boolean implantMany(ServerPlayer p, int mask, int variant, int tiers) {
    // Only slots in the mask that are not already installed are kept, in order 0 to 8. Bits above
    // 8 are ignored.
    SandevistanData d = SandevistanData.get(p);
    java.util.List<Integer> slots = new java.util.ArrayList<>();
    for (int s = 0; s < 9; s++)
      if ((mask & (1 << s)) != 0 && !d.has(s)) slots.add(s);
    if (slots.isEmpty()) { bar(p, Tx.t(ChatFormatting.RED, "already")); return false; }
    // The sandevistan may be installed without a neural link only when slot 3, the neural link, is
    // in the same batch. The check uses the list, so it works before either slot is set.
    if (slots.contains(0) && !d.neural && !slots.contains(3))
      { bar(p, Tx.t(ChatFormatting.RED, "need.neural")); return false; }
    boolean creative = p.getAbilities().instabuild;
    if (!creative) {
      // Required items are totalled per item, because slots 1 and 2 and slots 7 and 8 can resolve
      // to the same item. Installing both arms at the same tier therefore needs two arm items in
      // the inventory.
      java.util.Map<Item, Integer> need = new java.util.HashMap<>();
      for (int s : slots) need.merge(implantItem(s, variant, tierIn(tiers, s)), 1, Integer::sum);
      for (var en : need.entrySet()) {
        int have = 0;
        for (ItemStack st : p.getInventory().items) if (st.is(en.getKey())) have += st.getCount();
        for (ItemStack st : p.getInventory().offhand) if (st.is(en.getKey())) have += st.getCount();
        if (have < en.getValue()) { bar(p, Tx.t(ChatFormatting.RED, "clinic.noitem")); return false; }
      }
      // One health check covers the whole batch, because the batch deals the damage only once.
      if (p.getHealth() <= IMPLANT_DAMAGE + 1f) { bar(p, Tx.t(ChatFormatting.RED, "lowhp", IMPLANT_HEARTS)); return false; }
      int price = 0;
      // The batch price is the sum of each slot's price at its own tier, and it is charged as a
      // single payment.
      for (int s : slots) price += SandevistanData.slotPrice(s, variant, tierIn(tiers, s));
      if (countEmeralds(p) < price) { bar(p, Tx.t(ChatFormatting.RED, "clinic.noemerald", price)); return false; }
      // Payment and item removal happen only after every check in the batch has passed.
      takeEmeralds(p, price);
      for (int s : slots) takeItem(p, implantItem(s, variant, tierIn(tiers, s)));
    }
    // A single IMPLANT_DAMAGE hit is dealt however many slots are installed.
    p.hurt(p.damageSources().magic(), IMPLANT_DAMAGE);
    for (int s : slots) {
      d.set(s, true, tierIn(tiers, s));
      if (s == 0) { d.active = false; d.introSeen = false; d.variant = Math.max(0, Math.min(4, variant)); d.mind = d.maxMind(); }
    }
    send(p, d);
    broadcastState(p, d);
    bar(p, Tx.t(ChatFormatting.GREEN, "implanted.short"));
    RipperdocTalk.afterImplant(p, d);
    return true;
  }

  /** Tier do slot dentro do pacote de tiers (2 bits/slot). */
  public static int tierIn(int packed, int slot) {
    // Slot 0 reads bits 0-1 and gives tier 1..4 without clamping. Slot s reads bits 2s and 2s+1,
    // adds one and clamps through SandevistanData.clampTier. Slots without tiers always get 1. For
    // example, the value 2 in bits 14-15 gives slot 7 tier 3 before clamping.
    if (slot == 0) return (packed & 3) + 1;
    return SandevistanData.slotHasTiers(slot) ? SandevistanData.clampTier(((packed >> (2 * slot)) & 3) + 1) : 1;
  }

  /** Implantes/melhorias que precisam do link neural instalado. */
  public static java.util.List<Component> neuralDependents(SandevistanData d) {
    // Lists the sandevistan if installed, plus every upgrade index 0..18 with a non-zero level
    // that needs the neural link. Each entry is named by its item's hover name, for display.
    java.util.List<Component> out = new java.util.ArrayList<>();
    if (d.implanted)
      out.add(new ItemStack(implantItem(0, d.variant, d.tierOf(0))).getHoverName());
    for (int e = 0; e < 19; e++)
      if (d.ext[e] != 0 && SandevistanData.extNeedsNeural(e))
        out.add(new ItemStack(ModRegistries.extItem(e, d.ext[e], d.eyeType)).getHoverName());
    return out;
  }

  /**
   * Joins the names with commas and returns an empty component for an empty list.
   */
  public static Component joinNames(java.util.List<Component> names) {
    MutableComponent c = Component.empty();
    for (int i = 0; i < names.size(); i++) {
      if (i > 0) c.append(", ");
      c.append(names.get(i));
    }
    return c;
  }

  /** Devolve valor em esmeraldas (máx. 64 por pilha). */
  static void giveEmeralds(ServerPlayer p, int n) {
    while (n > 0) {
      int k = Math.min(64, n);
      give(p, new ItemStack(Items.EMERALD, k));
      n -= k;
    }
  }

  /** Sem link neural, desinstala tudo o que depende dele (com reembolso). */
  public static void enforceNeural(ServerPlayer p, SandevistanData d) {
    if (d.neural) return;
    boolean changed = false;
    if (d.implanted) {
      int tier = d.tierOf(0);
      // An active sandevistan is switched off first, so its boosts are removed and the tick rate
      // is recalculated before the implant goes away.
      if (d.active) deactivate(p, d, false);
      give(p, new ItemStack(implantItem(0, d.variant, tier)));
      giveEmeralds(p, SandevistanData.slotPrice(0, d.variant, tier));
      d.set(0, false);
      d.introSeen = false;
      changed = true;
    }
    for (int e = 0; e < 19; e++)
      if (d.ext[e] != 0 && SandevistanData.extNeedsNeural(e)) {
        // The cost is computed from the level still stored in d.ext before ExtLogic.refundRemove
        // runs.
        int cost = SandevistanData.extCost(e, d.ext[e], d.eyeType);
        ExtLogic.refundRemove(p, e);
        giveEmeralds(p, cost);
        changed = true;
      }
    // Sync, broadcast and the warning happen only when something was removed. tick calls this on
    // every tick without a neural link, so this keeps that call quiet.
    if (changed) {
      send(p, d);
      broadcastState(p, d);
      bar(p, Tx.t(ChatFormatting.RED, "neural.lost"));
    }
  }

  /** Desinstala um implante (devolve o item). Sandevistan ativo não pode ser removido. */
  public static void removeAt(ServerPlayer p, int slot) {
    // Refuses, in order, an invalid or empty slot, an active sandevistan, a neural link with chips
    // inserted, and a neural link with dependents still installed.
    SandevistanData d = SandevistanData.get(p);
    if (slot < 0 || slot >= 9 || !d.has(slot)) { bar(p, Tx.t(ChatFormatting.RED, "noimplant")); return; }
    if (slot == 0 && d.active) {
      bar(p, Tx.t(ChatFormatting.RED, "remove.active")); return;
    }
    if (slot == 3 && d.chips() > 0) {
      bar(p, Tx.t(ChatFormatting.RED, "remove.chips")); return;
    }
    if (slot == 3) {
      java.util.List<Component> dep = neuralDependents(d);
      if (!dep.isEmpty()) {
        // The dependent list goes to both the action bar and chat. The red chat copy also plays
        // the alert sound through chat.
        bar(p, Tx.t(ChatFormatting.RED, "remove.neural", joinNames(dep)));
        chat(p, Tx.t(ChatFormatting.RED, "remove.neural", joinNames(dep)));
        return;
      }
    }
    // The tier is read before the slot is cleared, so the returned item matches what was
    // installed. Only the item is given back, and no emeralds are refunded.
    int oldTier = d.tierOf(slot);
    d.set(slot, false);
    if (slot == 0) d.introSeen = false;
    give(p, new ItemStack(implantItem(slot, d.variant, oldTier)));
    send(p, d);
    broadcastState(p, d);
    bar(p, Tx.t(ChatFormatting.YELLOW, "removed"));
    RipperdocTalk.afterRemove(p);
  }

  /**
   * Extra ticks come from the installed variant's definition.
   */
  public static int extraTicks(ServerPlayer p) {
    return SandevistanData.get(p).variant().extraTicks();
  }

  /** Fração (0..1) que o psicótico não consegue controlar: ~30%→0%..100%→100%. 0 = lúcido. */
  public static float psyResist(SandevistanData d) {
    // Returns 0 when not psychotic. Otherwise it maps psy linearly from 30 to 100 onto 0..1 with
    // clamping, so psy 65 gives 0.5 and psy 30 or below gives 0.
    if (!d.psychotic) return 0f;
    return Math.max(0f, Math.min(1f, (d.psy - 30f) / 70f));
  }

  /** Lockout da mente: >=100 sem controle (não ativa, sem interface) — pior fase da psicose. */
  public static boolean locked(SandevistanData d) { return d.psychotic && d.psy >= LOSS_OF_CONTROL; }

  /**
   * Wall-clock time in milliseconds at which tick blanks the dodge message on the action bar.
   */
  private static final Map<UUID, Long> DODGE_CLEAR = new HashMap<>();
  /**
   * Mind spent on every activation, manual, reflex or forced.
   */
  private static final float ACTIVATE_COST = 5f;
  /**
   * Seconds that must pass after an empty-bar warning hit before another warning hit can land.
   */
  private static final float ZERO_HIT_COOLDOWN = 1.5f;

  /**
   * The clear time uses the system clock, so the 600 ms message lasts the same real time at any
   * tick rate.
   */
  public static void dodged(ServerPlayer p) {
    bar(p, Tx.t(ChatFormatting.RED, "dodge"));
    DODGE_CLEAR.put(p.getUUID(), System.currentTimeMillis() + 600L);
  }

  /** Ações vindas do HUD. */
  public static void handleAction(ServerPlayer p, int action) {
    // Dispatches HUD action codes. Codes 2 and 3 remove chip slots 0 and 1, codes 4 and 5 toggle
    // part visibility, and codes 20 to 26 drive ExtLogic abilities.
    SandevistanData d = SandevistanData.get(p);
    switch (action) {
      case 0 -> toggle(p, d);
      case 1 -> chat(p, Tx.t(ChatFormatting.YELLOW, "remove.doctor"));
      case 2, 3 -> removeChip(p, d, action - 2);
      // Visibility changes other players' view, so the state code is broadcast as well as synced.
      case 4 -> { d.armsVisible = !d.armsVisible; broadcastState(p, d); send(p, d); }
      case 5 -> { d.legsVisible = !d.legsVisible; broadcastState(p, d); send(p, d); }
      case 6 -> removeBattery(p, d);
      case 20 -> {
        // Mind is spent only if the x-ray charge actually rose, so a refused or no-op call costs
        // nothing.
        if (ExtLogic.mindOk(p, d)) { float ch = d.xrayOn; ExtLogic.xray(p, d); if (d.xrayOn > ch) ExtLogic.spendMind(p, d); }
      }
      case 21 -> {
        // Eye type 1, or turning off an active type 2 or 4 eye, skips both the mind check and the
        // mind cost.
        int eye = d.eye(); boolean off = d.eyeOn && (eye == 2 || eye == 4);
        if (eye == 1 || off) ExtLogic.eye(p, d);
        else if (ExtLogic.mindOk(p, d)) { boolean on = d.eyeOn; float ch = d.laserCharge; ExtLogic.eye(p, d); if ((d.eyeOn && !on) || d.laserCharge > ch) ExtLogic.spendMind(p, d); }
      }
      case 22 -> {
        // Turning the injector off is never blocked by low mind, and mind is spent only on an
        // off-to-on change. The mantis case below follows the same rule.
        if (d.injOn || ExtLogic.mindOk(p, d)) { boolean was = d.injOn; ExtLogic.toggleInjector(p, d); if (!was && d.injOn) ExtLogic.spendMind(p, d); }
      }
      case 23 -> {
        if (d.mantisOn || ExtLogic.mindOk(p, d)) { boolean was = d.mantisOn; ExtLogic.toggleMantis(p, d); if (!was && d.mantisOn) ExtLogic.spendMind(p, d); }
      }
      case 24 -> {
        // A rise in cannon cooldown is taken as proof that it fired, and only then is mind spent.
        if (ExtLogic.mindOk(p, d)) { float cd = d.cannonCd; ExtLogic.fireCannon(p, d, false); if (d.cannonCd > cd) ExtLogic.spendMind(p, d); }
      }
      case 25 -> ExtLogic.adrenaline(p, d);
      case 26 -> ExtLogic.bloodPump(p, d);
      // Marks the guide as seen and syncs without recording LAST_SENT.
      case 90 -> { d.guideSeen = true; Net.sync(p); }
      default -> {
        // 30..65: insere a bateria do slot (action - 30) do inventário
        if (action >= 30 && action < 66) {
          ItemStack st = p.getInventory().items.get(action - 30);
          if (st.getItem() instanceof BatteryItem bi) insertBattery(p, st, bi.type());
        }
      }
    }
  }

  /** Insere do inventário (a bateria antiga volta ao inventário). */
  public static boolean insertBattery(ServerPlayer p, ItemStack stack, int type) {
    // The old battery is placed back into the inventory. The method always returns true.
    ItemStack old = swapBattery(p, stack, type);
    if (!old.isEmpty()) p.getInventory().placeItemBackInInventory(old);
    return true;
  }

  /** Insere a bateria e retorna a antiga. */
  public static ItemStack swapBattery(ServerPlayer p, ItemStack stack, int type) {
    // The old battery stack is rebuilt from the stored state before the fields are overwritten.
    SandevistanData d = SandevistanData.get(p);
    ItemStack old = d.batType != 0 ? batteryStack(d) : ItemStack.EMPTY;
    d.batType = type;
    // Stored energy equals the stack's remaining durability, clamped to 0..BAT_CAP[type]. For
    // example, max damage 1000 with 250 damage gives 750. type must be a valid index into BAT_CAP.
    d.batEnergy = Math.max(0, Math.min(SandevistanData.BAT_CAP[type], stack.getMaxDamage() - stack.getDamageValue()));
    // The fractional drain accumulator restarts with each new battery.
    d.batFrac = 0f;
    // One item is consumed from the caller's stack, so the passed stack is modified in place.
    stack.shrink(1);
    chat(p, Tx.t(ChatFormatting.AQUA, "battery.inserted"));
    send(p, d);
    return old;
  }

  /**
   * Does nothing without a battery. Otherwise the stored state is turned back into a stack, the
   * battery fields are cleared and the stack is returned to the inventory.
   */
  public static void removeBattery(ServerPlayer p, SandevistanData d) {
    if (d.batType == 0) return;
    ItemStack st = batteryStack(d);
    d.batType = 0;
    d.batEnergy = 0;
    d.batFrac = 0f;
    p.getInventory().placeItemBackInInventory(st);
    send(p, d);
  }

  /** Reconstrói o item da bateria a partir do estado salvo. */
  public static ItemStack batteryStack(SandevistanData d) {
    // Inverse of swapBattery: damage equals max damage minus stored energy, floored at 0, so a
    // full battery has no damage.
    if (d.batType == 0) return ItemStack.EMPTY;
    ItemStack st = new ItemStack(ModRegistries.battery(d.batType));
    st.setDamageValue(Math.max(0, st.getMaxDamage() - d.batEnergy));
    return st;
  }

  /** Multiplicador de energia por usuários (+10% por usuário além do primeiro). */
  public static float energyMult(int users) { return 1f + 0.1f * Math.max(0, users - 1); }

  /** Adiciona energia: bateria até o alvo automático, excedente no reator. */
  public static void addEnergy(SandevistanData d, float fe) {
    // Nothing is stored without battery capacity or with a non-positive input. Fractions add up in
    // solarFrac. For example, 0.7 + 0.5 gives one whole unit and keeps 0.2. Whole units fill the
    // battery up to batOnlyCap, and the rest goes to the reactor, with anything beyond reactorCap
    // discarded.
    if (d.batCap() == 0 || fe <= 0) return;
    d.solarFrac += fe;
    int whole = (int) d.solarFrac;
    d.solarFrac -= whole;
    int toBat = Math.min(whole, Math.max(0, d.batOnlyCap() - d.batEnergy));
    d.batEnergy += toBat;
    d.reactorEnergy = Math.min(d.reactorCap(), d.reactorEnergy + (whole - toBat));
  }

  /** Consome energia: bateria primeiro, depois o reator. false se vazio. */
  public static boolean drainEnergy(SandevistanData d, float fe) {
    // Returns false only when hasEnergy reports empty. Otherwise it always returns true, even when
    // the whole units exceed what is stored. Fractions add up in batFrac, so a drain of 0.3 per
    // call removes one unit on every fourth call or so. The battery pays first and the reactor is
    // floored at 0.
    if (!d.hasEnergy()) return false;
    d.batFrac += fe;
    int whole = (int) d.batFrac;
    d.batFrac -= whole;
    int fromBat = Math.min(whole, d.batEnergy);
    d.batEnergy -= fromBat;
    d.reactorEnergy = Math.max(0, d.reactorEnergy - (whole - fromBat));
    return true;
  }

  /**
   * Left and right implants use separate ids, so both sides' modifiers stack on the same attribute
   * instead of replacing each other.
   */
  private static final ResourceLocation ARM_DMG_R = rl("iron_arm_damage_r"), ARM_DMG_L = rl("iron_arm_damage_l");
  private static final ResourceLocation BONE_ARMOR = rl("bone_armor"), BONE_KB = rl("bone_knockback"), BONE_FALL = rl("bone_fall");
  private static final ResourceLocation HEART_HP = rl("heart_health");
  private static final ResourceLocation LEG_SPEED_R = rl("leg_speed_r"), LEG_SPEED_L = rl("leg_speed_l");
  private static final ResourceLocation LEG_JUMP_R = rl("leg_jump_r"), LEG_JUMP_L = rl("leg_jump_l");
  private static final ResourceLocation LEG_FALL_R = rl("leg_fall_r"), LEG_FALL_L = rl("leg_fall_l");
  private static final ResourceLocation NERVE_SPEED = rl("nerve_speed"), NERVE_ATTACK = rl("nerve_attack");
  private static final ResourceLocation MARTIAL_DMG = rl("martial_damage"), MARTIAL_SPEED = rl("martial_speed");
  private static final ResourceLocation MINING_SPEED = rl("mining_chip");

  /** Instala um chip no primeiro dos 2 slots livres (exige link neural, sem duplicar tipo). */
  public static boolean insertChip(ServerPlayer p, ItemStack stack, int type, int tier) {
    // Checks, in order, lockout, neural link, duplicate chip type, a free slot and chip wear. Each
    // refusal leaves the stack untouched.
    SandevistanData d = SandevistanData.get(p);
    if (locked(d)) { bar(p, Tx.t(ChatFormatting.DARK_RED, "psy.nocontrol")); return false; }
    if (!d.neural) { bar(p, Tx.t(ChatFormatting.RED, "chip.noneural")); return false; }
    if (d.chipSlot(type) >= 0) { bar(p, Tx.t(ChatFormatting.RED, "chip.dup")); return false; }
    // Slot 0 is preferred, then slot 1. -1 means both slots are full.
    int free = d.chip[0] == 0 ? 0 : d.chip[1] == 0 ? 1 : -1;
    if (free < 0) { bar(p, Tx.t(ChatFormatting.RED, "chip.full")); return false; }
    // A chip whose damage has reached its maximum for its tier cannot be inserted.
    if (stack.getDamageValue() >= SandevistanData.chipMax(type, tier)) {
      bar(p, Tx.t(ChatFormatting.RED, "chip.needrepair")); return false;
    }
    d.chip[free] = type;
    // Tier is clamped only for chip types that have tiers. Others are stored as 1.
    d.chipTier[free] = SandevistanData.chipHasTiers(type) ? SandevistanData.clampTier(tier) : 1;
    d.chipDmg[free] = stack.getDamageValue();
    // Each new chip starts a 10-second load countdown, which cyberTick runs down before announcing
    // the chip as ready.
    d.chipLoad[free] = 10f;
    // limita a mente atual ao novo máximo
    d.mind = Math.min(d.mind, d.maxMind());
    stack.shrink(1);
    bar(p, Tx.t(ChatFormatting.AQUA, "chip.inserted", (int) SandevistanData.chipMindFor(type, d.chipTier[free])));
    send(p, d);
    broadcastState(p, d);
    return true;
  }

  public static void removeChip(ServerPlayer p, SandevistanData d, int slot) {
    // An invalid or empty slot returns silently, before the lockout check.
    if (slot < 0 || slot > 1 || d.chip[slot] == 0) return;
    if (locked(d)) { bar(p, Tx.t(ChatFormatting.DARK_RED, "psy.nocontrol")); return; }
    // The returned item keeps the wear stored while installed. The slot fields are then reset to
    // the empty values insertChip checks for.
    ItemStack out = new ItemStack(ModRegistries.chipItem(d.chip[slot], d.chipTier[slot]));
    out.setDamageValue(d.chipDmg[slot]);
    d.chip[slot] = 0; d.chipTier[slot] = 1; d.chipDmg[slot] = 0; d.chipLoad[slot] = 0f;
    give(p, out);
    bar(p, Tx.t(ChatFormatting.YELLOW, "chip.removed"));
    send(p, d);
    broadcastState(p, d);
  }

  /** Um uso do chip: desgasta a carga; avisa ao atingir o máximo. */
  public static void useChip(ServerPlayer p, int type) {
    // Wear is added only while the chip is installed and active. The warning fires on each use
    // once damage reaches the tier maximum.
    SandevistanData d = SandevistanData.get(p);
    int i = d.chipSlot(type);
    if (i < 0 || !d.chipActive(type)) return;
    d.chipDmg[i]++;
    if (d.chipDmg[i] >= SandevistanData.chipMax(type, d.chipTier[i]))
      chat(p, Tx.t(ChatFormatting.RED, "chip.broken"));
  }

  /** Aplica/remove um modificador de atributo transitório idempotente. */
  static void setMod(ServerPlayer p, net.minecraft.core.Holder<Attribute> attr, ResourceLocation id,
                      double amount, AttributeModifier.Operation op, boolean want) {
    // Safe to call on every tick. A missing attribute does nothing. A modifier with a different
    // amount, such as after a tier change, is replaced. An unchanged one is left alone. Only the
    // amount is compared, not the operation. Transient modifiers are not saved with the player.
    AttributeInstance inst = p.getAttribute(attr);
    if (inst == null) return;
    AttributeModifier cur = inst.getModifier(id);
    boolean has = cur != null;
    if (want && has && cur.amount() != amount) { inst.removeModifier(id); has = false; }
    if (want && !has) inst.addTransientModifier(new AttributeModifier(id, amount, op));
    else if (!want && has) inst.removeModifier(id);
  }

  /** Mantém um efeito de chip com duração curta (refresh no tick; some ~5s após tirar o chip). */
  private static void chipEffect(ServerPlayer p, net.minecraft.core.Holder<net.minecraft.world.effect.MobEffect> eff, int amp, boolean want) {
    // Refreshes to 100 ticks when the effect is missing, weaker, or at the same amplifier with
    // under 60 ticks left. Removal happens only for an instance matching how this method adds it:
    // ambient, hidden, same amplifier and no longer than 100 ticks. An effect from another source,
    // such as a normal potion, is left in place.
    MobEffectInstance cur = p.getEffect(eff);
    if (want) {
      if (cur == null || cur.getAmplifier() < amp || (cur.getAmplifier() == amp && cur.getDuration() < 60))
        p.addEffect(new MobEffectInstance(eff, 100, amp, true, false, false));
    } else if (cur != null && cur.isAmbient() && !cur.isVisible() && cur.getAmplifier() == amp && cur.getDuration() <= 100) {
      p.removeEffect(eff);
    }
  }

  /**
   * Runs once per player tick with dt in seconds at the current tick rate. It handles chip
   * loading, chip 5 wear, overload insight, then reapplies every implant and chip modifier.
   */
  private static void cyberTick(ServerPlayer p, SandevistanData d, float dt) {
    // Carga de cada chip instalado; avisa quando fica pronto.
    for (int i = 0; i < 2; i++) {
      if (d.chip[i] != 0 && d.chipLoad[i] > 0f) {
        d.chipLoad[i] -= dt;
        if (d.chipLoad[i] <= 0f) { d.chipLoad[i] = 0f; bar(p, Tx.t(ChatFormatting.GREEN, "chip.ready")); }
      }
    }
    float cap = d.capacity();
    float thr = d.loadThreshold();
    // capacidade acima de 70: desgasta o chip 5 a cada 5s
    if (cap > 70f && d.chipActive(5)) {
      d.ramT += dt;
      while (d.ramT >= 5f) { d.ramT -= 5f; useChip(p, 5); }
    } else d.ramT = 0f;
    // Sobrecarga: insights granulados (chance 5%..50% por ciclo de 5s, qtd 1..10)
    if (cap > thr) {
      d.loadT += dt;
      while (d.loadT >= 5f) {
        d.loadT -= 5f;
        float k = Math.min(1f, (cap - thr) / (100f - thr));
        if (p.getRandom().nextFloat() < 0.05f + 0.45f * k)
          gainIns(p, d, Math.max(1, Math.round(1f + 9f * k)));
      }
    } else d.loadT = 0f;

    // Modificadores dos implantes (conforme o tier) e dos chips.
    boolean martial = d.chipActive(1);
    int tb = d.tierOf(4);
    int tr = d.tierOf(7), tl = d.tierOf(8);
    int tn = d.tierOf(5);
    setMod(p, Attributes.ATTACK_DAMAGE, ARM_DMG_R, SandevistanData.at(SandevistanData.ARM_DAMAGE, d.tierOf(1)), AttributeModifier.Operation.ADD_VALUE, d.armR);
    setMod(p, Attributes.ATTACK_DAMAGE, ARM_DMG_L, SandevistanData.at(SandevistanData.ARM_DAMAGE, d.tierOf(2)), AttributeModifier.Operation.ADD_VALUE, d.armL);
    setMod(p, Attributes.ARMOR, BONE_ARMOR, SandevistanData.at(SandevistanData.BONE_ARMOR, tb), AttributeModifier.Operation.ADD_VALUE, d.bone);
    setMod(p, Attributes.KNOCKBACK_RESISTANCE, BONE_KB, SandevistanData.at(SandevistanData.BONE_KB, tb), AttributeModifier.Operation.ADD_VALUE, d.bone);
    // Fall reductions are negated and use ADD_MULTIPLIED_TOTAL, so a table value of 0.5 halves
    // fall damage. Bone and leg reductions apply one after another.
    setMod(p, Attributes.FALL_DAMAGE_MULTIPLIER, BONE_FALL, -SandevistanData.at(SandevistanData.BONE_FALL, tb), AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, d.bone);
    setMod(p, Attributes.MAX_HEALTH, HEART_HP, SandevistanData.at(SandevistanData.HEART_HP, d.tierOf(6)), AttributeModifier.Operation.ADD_VALUE, d.heart);
    setMod(p, Attributes.MOVEMENT_SPEED, LEG_SPEED_R, SandevistanData.at(SandevistanData.LEG_SPEED, tr), AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, d.legR);
    setMod(p, Attributes.MOVEMENT_SPEED, LEG_SPEED_L, SandevistanData.at(SandevistanData.LEG_SPEED, tl), AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, d.legL);
    setMod(p, Attributes.JUMP_STRENGTH, LEG_JUMP_R, SandevistanData.at(SandevistanData.LEG_JUMP, tr), AttributeModifier.Operation.ADD_VALUE, d.legR);
    setMod(p, Attributes.JUMP_STRENGTH, LEG_JUMP_L, SandevistanData.at(SandevistanData.LEG_JUMP, tl), AttributeModifier.Operation.ADD_VALUE, d.legL);
    setMod(p, Attributes.FALL_DAMAGE_MULTIPLIER, LEG_FALL_R, -SandevistanData.at(SandevistanData.LEG_FALL, tr), AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, d.legR);
    setMod(p, Attributes.FALL_DAMAGE_MULTIPLIER, LEG_FALL_L, -SandevistanData.at(SandevistanData.LEG_FALL, tl), AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, d.legL);
    setMod(p, Attributes.MOVEMENT_SPEED, NERVE_SPEED, SandevistanData.at(SandevistanData.NERVE_SPEED, tn), AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, d.nerve);
    setMod(p, Attributes.ATTACK_SPEED, NERVE_ATTACK, SandevistanData.at(SandevistanData.NERVE_ATTACK, tn), AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, d.nerve);
    setMod(p, Attributes.ATTACK_DAMAGE, MARTIAL_DMG, 3.0, AttributeModifier.Operation.ADD_VALUE, martial);
    setMod(p, Attributes.MOVEMENT_SPEED, MARTIAL_SPEED, 0.2, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, martial);
    setMod(p, Attributes.BLOCK_BREAK_SPEED, MINING_SPEED, 1.0, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, d.chipActive(3));

    // Chip 2: resistência fora da sândevistan. Chip 4 (walker): pulo + graça de golfinho.
    if (p.tickCount % 10 == 0) {
      chipEffect(p, MobEffects.DAMAGE_RESISTANCE, 0, d.chipActive(2) && !d.active);
      boolean walker = d.chipActive(4);
      chipEffect(p, MobEffects.JUMP, 0, walker);
      chipEffect(p, MobEffects.DOLPHINS_GRACE, 0, walker);
    }
  }

  /**
   * Refuses without an implant, at psychosis 100 or more, and for the reflex variant, which can
   * only fire through tryReflex. Activation is also refused while overheated. Deactivation is
   * always allowed.
   */
  private static void toggle(ServerPlayer p, SandevistanData d) {
    if (!d.implanted) { bar(p, Tx.t(ChatFormatting.RED, "needimplant")); return; }
    if (d.psy >= LOSS_OF_CONTROL) { bar(p, Tx.t(ChatFormatting.DARK_RED, "psy.nocontrol")); return; }
    if (d.isReflex()) { bar(p, Tx.t(ChatFormatting.YELLOW, d.reflexCd > 0 ? "reflex.cooling" : "reflex.only")); return; }
    if (d.active) deactivate(p, d, true);
    else if (d.ovh) bar(p, Tx.t(ChatFormatting.RED, "overheated"));
    else activate(p, d);
  }

  /**
   * active is set first, because updateTickRate and broadcastState read it.
   */
  private static void activate(ServerPlayer p, SandevistanData d) {
    d.active = true;
    if (!d.introSeen) {
      d.introSeen = true;
      // intro só na primeira ativação da variante 0
      if (d.variant == 0)
        net.neoforged.neoforge.network.PacketDistributor.sendToPlayer(p, new com.nortaren.net.IntroPayload());
    }
    // Activation costs mind. The used amount feeds useAcc, which is turned into insight at 5 for
    // every 50 used.
    d.useMind(ACTIVATE_COST);         // ativar custa MENTE
    while (d.useAcc >= 50f) { d.useAcc -= 50f; gainIns(p, d, 5f); }
    // When the bar is already empty, the warning hit is re-armed, so tick deals it again for this
    // activation.
    if (d.sand <= 0f) d.zeroWarned = false; // re-armar dano/avisos de barra zerada
    applyBoost(p);
    updateTickRate(p.server);
    broadcastState(p, d);
    send(p, d);
  }

  /**
   * The sound flag is accepted but not read here. An empty bar on a non-reflex variant sets
   * overheat, which blocks reactivation until the bar refills.
   */
  private static void deactivate(ServerPlayer p, SandevistanData d, boolean sound) {
    d.active = false;
    if (!d.isReflex() && d.sand <= 0f) d.ovh = true;            // barra zerada = superaquecido
    d.reflex = false;
    removeBoost(p);
    // Fall distance and velocity are cleared. hurtMarked makes the server send the zeroed velocity
    // to the client.
    p.fallDistance = 0f;
    p.setDeltaMovement(net.minecraft.world.phys.Vec3.ZERO); p.hurtMarked = true;
    // Recalculated after active is cleared, so this player no longer holds the rate down.
    updateTickRate(p.server);
    broadcastState(p, d);
    send(p, d);
  }

  /**
   * Adds only templates whose id is not yet present. A modifier left with the same id by another
   * variant is not replaced.
   */
  private static void applyBoost(ServerPlayer p) {
    SandevistanVariant v = SandevistanData.get(p).variant();
    for (Boost b : boosts(v)) {
      AttributeInstance inst = p.getAttribute(b.attr());
      if (inst != null && !inst.hasModifier(b.id()))
        inst.addTransientModifier(new AttributeModifier(b.id(), b.amount(), b.op()));
    }
    // Speed and resistance show their icon and the rest are hidden. Night vision is refreshed
    // below 300 ticks back to 400. A negative resist, strength or haste value on the variant means
    // that effect is not given.
    ensure(p, MobEffects.MOVEMENT_SPEED, 100, 200, v.speedAmp(), true);
    if (v.resist >= 0)   ensure(p, MobEffects.DAMAGE_RESISTANCE, 100, 200, v.resist, true);
    ensure(p, MobEffects.NIGHT_VISION, 300, 400, 0);
    if (v.strength >= 0) ensure(p, MobEffects.DAMAGE_BOOST, 100, 200, v.strength);
    if (v.haste >= 0)    ensure(p, MobEffects.DIG_SPEED, 100, 200, v.haste);
  }

  /**
   * Same as the six-argument form with the icon hidden.
   */
  private static void ensure(ServerPlayer p, net.minecraft.core.Holder<net.minecraft.world.effect.MobEffect> eff, int minDur, int dur, int amp) {
    ensure(p, eff, minDur, dur, amp, false);
  }
  /** @param showIcon mostra o ícone do efeito. */
  private static void ensure(ServerPlayer p, net.minecraft.core.Holder<net.minecraft.world.effect.MobEffect> eff, int minDur, int dur, int amp, boolean showIcon) {
    // Re-adds the effect when it is missing, at a different amplifier, or below minDur. Effects
    // added here are ambient without particles, which dropEffect and dropBoostEffect use to
    // recognise them.
    MobEffectInstance cur = p.getEffect(eff);
    if (cur == null || cur.getAmplifier() != amp || cur.getDuration() < minDur)
      p.addEffect(new MobEffectInstance(eff, dur, amp, true, false, showIcon));
  }

  private static void dropEffect(ServerPlayer p, net.minecraft.core.Holder<net.minecraft.world.effect.MobEffect> eff) {
    // Only ambient instances are removed, which is how ensure adds them. Ordinary potion effects
    // of the same type are kept.
    MobEffectInstance cur = p.getEffect(eff);
    if (cur != null && cur.isAmbient()) p.removeEffect(eff);
  }

  /**
   * Every variant's template ids are removed, so any copy left by a variant change is also
   * cleared. Variants share ids, so repeated removals of the same id are harmless.
   */
  private static void removeBoost(ServerPlayer p) {
    for (SandevistanVariant v : SandevistanVariant.values())
      for (Boost b : boosts(v)) {
        AttributeInstance inst = p.getAttribute(b.attr());
        if (inst != null) inst.removeModifier(b.id());
      }
    dropEffect(p, MobEffects.NIGHT_VISION);
    // buffs das variantes caem junto
    dropBoostEffect(p, MobEffects.MOVEMENT_SPEED, 0);
    dropBoostEffect(p, MobEffects.DAMAGE_RESISTANCE, 1);
    dropBoostEffect(p, MobEffects.DAMAGE_BOOST, 2);
    dropBoostEffect(p, MobEffects.DIG_SPEED, 3);
  }

  /** Remove o efeito se for ambiente ou se o nível casar com o de alguma variante. */
  private static void dropBoostEffect(ServerPlayer p, net.minecraft.core.Holder<net.minecraft.world.effect.MobEffect> eff, int kind) {
    // The kind argument picks which variant field to compare: 0 speed, 1 resist, 2 strength, 3
    // haste.
    MobEffectInstance cur = p.getEffect(eff);
    if (cur == null) return;
    // The effect is removed when it is ambient, or when its amplifier equals that level on any
    // variant. That second test also catches a non-ambient effect at a matching level.
    boolean match = cur.isAmbient();
    for (SandevistanVariant v : SandevistanVariant.values()) {
      int amp = kind == 0 ? v.speedAmp() : kind == 1 ? v.resist : kind == 2 ? v.strength : v.haste;
      if (amp >= 0 && cur.getAmplifier() == amp) match = true;
    }
    if (match) p.removeEffect(eff);
  }
  /** Recalcula o tick-rate global: mínimo das taxas das sândevistans ativas; volta a 20 quando nenhuma está ativa. */
  public static void updateTickRate(net.minecraft.server.MinecraftServer server) {
    // The wanted rate is the lowest rate among living players with the ability active, or 20 when
    // there are none.
    float want = 20f;
    for (ServerPlayer sp : server.getPlayerList().getPlayers()) {
      SandevistanData sd = SandevistanData.get(sp);
      if (sp.isAlive() && sd.active) want = Math.min(want, sd.variant().rate());
    }
    float cur = server.tickRateManager().tickrate();
    // The rate is lowered only when the current rate is higher than wanted, so a lower rate set
    // elsewhere is left alone. The command takes an integer, so a rate of 12.5 is sent as 12.
    if (want < 20f) {
      if (cur > want + 0.01f) {
        appliedRate = want;
        server.getCommands().performPrefixedCommand(server.createCommandSourceStack().withSuppressedOutput(), "tick rate " + (int) want);
      }
    } else if (appliedRate < 20f) {
      // só restaura se a taxa ainda for a que foi aplicada aqui
      if (Math.abs(cur - appliedRate) < 0.01f)
        server.getCommands().performPrefixedCommand(server.createCommandSourceStack().withSuppressedOutput(), "tick rate 20");
      appliedRate = 20f;
    }
  }

  private static void broadcastState(ServerPlayer p, SandevistanData d) {
    // A packet goes to all players only when the code changes. A player with no cached entry gets
    // -1, which forces the first send.
    int code = d.stateCode();
    if (LAST_CODE.getOrDefault(p.getUUID(), -1) != code) {
      LAST_CODE.put(p.getUUID(), code);
      net.neoforged.neoforge.network.PacketDistributor.sendToAllPlayers(new StatePayload(p.getUUID(), code));
    }
  }

  /** Manda o estado conhecido de todos pro cara que acabou de entrar. */
  public static void sendStatesTo(ServerPlayer joiner) {
    // Codes of 0 or below are skipped, as is the joiner's own entry, since onLogin broadcasts that
    // separately.
    for (var en : LAST_CODE.entrySet())
      if (en.getValue() > 0 && !en.getKey().equals(joiner.getUUID()))
        net.neoforged.neoforge.network.PacketDistributor.sendToPlayer(joiner,
          new StatePayload(en.getKey(), en.getValue()));
  }

  /**
   * Main per-player tick. State broadcast, dodge message clearing, neural enforcement, implant
   * loss and lockout run before any timers.
   */
  public static void tick(ServerPlayer p) {
    SandevistanData d = SandevistanData.get(p);
    broadcastState(p, d);
    // limpa o aviso de esquiva da barra quando expira
    Long clear = DODGE_CLEAR.get(p.getUUID());
    if (clear != null && System.currentTimeMillis() >= clear) { DODGE_CLEAR.remove(p.getUUID()); bar(p, Component.empty()); }
    if (!d.neural) enforceNeural(p, d);    // sem link neural nada dependente fica instalado (com reembolso)
    if (!d.implanted && d.active) deactivate(p, d, false);
    // While locked out, any open container other than the player's own inventory is closed on each
    // tick.
    if (locked(d) && p.containerMenu != p.inventoryMenu)
      p.closeContainer();               // lockout: sem interfaces
    // dt = 1/rate seconds per tick, with rate floored at 1. At 20 tps each tick adds 0.05 s, and
    // at a lowered rate of 5 each tick adds 0.2 s. Timers therefore keep pace with real time while
    // ticks run slower.
    float rate = Math.max(1, p.server.tickRateManager().tickrate()); // timers seguem a taxa de tick atual
    // cooldown do dano de barra zerada
    if (d.zeroHitCd > 0f) d.zeroHitCd = Math.max(0f, d.zeroHitCd - 1f / rate);

    // Chips cibernéticos
    cyberTick(p, d, 1f / rate);

    // Regeneração da MENTE (0.2/s)
    LowMind.tick(p, d, 1f / rate);
    // Regeneration of 0.2/rate per tick gives 0.2 mind per second. Mind above the maximum, after
    // the maximum drops, is cut down at once.
    if (d.mind < d.maxMind()) d.mind = Math.min(d.maxMind(), d.mind + 0.2f / rate);
    else if (d.mind > d.maxMind()) d.mind = d.maxMind();
    heatTick(p, d, 1f / rate);

    // Sândevistan ativa gasta mente
    if (d.active) {
      // An active ability costs 1 mind per full second. The remainder is cleared on deactivation.
      d.mindDrainT += 1f / rate;
      while (d.mindDrainT >= 1f) { d.mindDrainT -= 1f; d.useMind(1f); } // -1 a cada 1s
    } else d.mindDrainT = 0f;

    // Insight do uso acumulado de mente (+5 a cada 50 de uso)
    while (d.mindAcc >= 50f) { d.mindAcc -= 50f; gainIns(p, d, 5f); }

    // Without an implant the bar is held full, so a new implant starts full.
    if (!d.implanted) {
      d.sand = 1f;
    } else if (d.isReflex()) {
      reflexTick(p, d, 1f / rate);
    } else if (d.active) {
      // Cost per tick is 1/(barSeconds × rate). With barSeconds 10 at 20 tps that is 0.005, and a
      // full bar lasts 10 seconds. useAcc counts bar use in percent, so each 50% used gives 5
      // insight.
      float cost = 1f / d.barSeconds() / rate;
      if (d.sand > 0f) {
        d.sand = Math.max(0f, d.sand - cost);
        d.useAcc += cost * 100f;
        while (d.useAcc >= 50f) { d.useAcc -= 50f; gainIns(p, d, 5f); }
      } else {
        // barra zerada: +2 de insight por segundo
        d.zeroT += 1f / rate;
        while (d.zeroT >= 1f) { d.zeroT -= 1f; gainIns(p, d, 2f); }
      }
      // barra zerada: um dano com aviso, depois dano periódico (fora do lockout)
      boolean forced = d.psy >= LOSS_OF_CONTROL;
      // The warning hit lands once per empty period and only when its cooldown has run out.
      // zeroWarned is cleared again once the bar holds charge.
      if (d.sand <= 0f && !d.zeroWarned) {
        d.zeroWarned = true;
        if (!forced && d.zeroHitCd <= 0f) {
          chat(p, Tx.t(ChatFormatting.RED, "mindzero"));
          realDamage(p, 6f);
          d.zeroHitCd = ZERO_HIT_COOLDOWN;
        }
      }
      if (d.sand <= 0f) {
        if (!forced) {
          d.zeroDmgT += 1f / rate;
          while (d.zeroDmgT >= ZERO_DMG_PERIOD) { d.zeroDmgT -= ZERO_DMG_PERIOD; realDamage(p, ZERO_DMG_AMOUNT); }
        }
      } else d.zeroWarned = false;
      // Boosts are reapplied on each active tick, so their short effects never run out while
      // active.
      applyBoost(p);
    } else {
      if (d.sand > 0f) d.zeroWarned = false;
      d.zeroT = 0f;
      // Recharge runs at a third of the drain speed. With barSeconds 10, an empty bar refills in
      // 30 seconds.
      if (d.sand < 1f) d.sand = Math.min(1f, d.sand + 1f / (3f * d.barSeconds()) / rate); // recarga 3x mais lenta que o gasto
      // Overheat clears only once the bar is completely full again.
      if (d.ovh && d.sand >= 1f) d.ovh = false; // recarregar por completo sai do overheat
    }
    psychosisTick(p, d, 1f / rate);
    insanityTick(p, d, 1f / rate); // insight -> psicose
    ExtLogic.tick(p, d, 1f / rate);
    if (d.implanted) forcedToggle(p, d, 1f / rate);

    // A sync is sent when mind has moved by at least 1 since the last sync, when mind has reached
    // its maximum above the last sent value, or when the sync signature has changed. Small
    // regeneration steps alone do not trigger a packet every tick.
    Float last = LAST_SENT.get(p.getUUID());
    long sig = d.syncSig();
    Long lastSig = LAST_SIG.get(p.getUUID());
    if (last == null || Math.abs(d.mind - last) >= 1f
        || (d.mind >= d.maxMind() && last < d.mind)
        || (lastSig == null || lastSig != sig)) { // dose/insight/psy/cura avisam o HUD já
      LAST_SIG.put(p.getUUID(), sig);
      send(p, d);
    }
  }

  // ---- Calor ----
  private static void heatTick(ServerPlayer p, SandevistanData d, float dt) {
    // The reflex cooldown counts down only outside a running reflex. While heated and inactive, 1
    // mind is lost every 3 seconds.
    if (d.reflexCd > 0f && !d.reflex) d.reflexCd = Math.max(0f, d.reflexCd - dt);
    if (d.heated() && !d.active) {
      d.heatT += dt;
      if (d.heatT >= 3f) { d.heatT -= 3f; d.useMind(1f); }
    } else d.heatT = 0f;
  }

  // ---- Sândevistan de reflexo ----
  private static void reflexTick(ServerPlayer p, SandevistanData d, float dt) {
    // ativa fora de um reflexo: encerra sem cooldown
    if (d.active && !d.reflex) { deactivate(p, d, false); return; }
    // Without a running reflex there is nothing to time.
    if (!d.reflex) return;
    d.reflexT -= dt;
    // Boosts are refreshed during the reflex because tick's active branch is not reached for
    // reflex variants.
    applyBoost(p); // mantém os buffs durante o reflexo
    if (d.reflexT <= 0f) {
      d.reflex = false;
      d.reflexT = 0f;
      // The cooldown is chosen by stier, clamped to table index 0 or 1. The ability is then
      // switched off, and because reflex is already false, deactivate does not set overheat.
      d.reflexCd = SandevistanData.REFLEX_COOLDOWN[Math.max(0, Math.min(1, d.stier - 1))];
      if (d.active) deactivate(p, d, true);
    }
  }

  /** Fontes do gatilho: qualquer dano com autor/entidade, projétil, explosão, fogo, raio
   *  e alguns danos de ambiente. Queda não ativa. */
  public static boolean reflexSource(DamageSource src) {
    // Fall damage is excluded first, so a fall with an attacker still does not trigger a reflex.
    if (src.is(DamageTypeTags.IS_FALL)) return false; // queda não ativa
    if (src.getEntity() != null || src.getDirectEntity() != null) return true; // tem autor/entidade
    if (src.is(DamageTypeTags.IS_PROJECTILE) || src.is(DamageTypeTags.IS_EXPLOSION)
        || src.is(DamageTypeTags.IS_FIRE) || src.is(DamageTypeTags.IS_LIGHTNING)) return true;
    // Remaining environmental cases are matched by damage message id.
    String id = src.getMsgId(); // bloco caindo, estalactite/estalagmite, lava, chão quente
    return id.equals("fallingBlock") || id.equals("fallingAnvil") || id.equals("fallingStalactite")
        || id.equals("stalagmite") || id.equals("lava") || id.equals("hotFloor");
  }

  /** Tentativa de reflexo ao levar dano: ativa a sândevistan por 4-8s. */
  public static boolean tryReflex(ServerPlayer p, DamageSource src) {
    // A reflex fires only for the reflex variant when it is idle, off cooldown, below psychosis
    // 100 and not in creative, and only for a qualifying damage source.
    SandevistanData d = SandevistanData.get(p);
    if (!d.isReflex() || d.active || d.reflex || d.reflexCd > 0f || d.psy >= LOSS_OF_CONTROL || p.isCreative()) return false;
    if (!reflexSource(src)) return false;
    // reflex must be set before activate. Otherwise the next reflexTick would find the ability
    // active outside a reflex and switch it off.
    d.reflex = true;
    // Duration is chosen at random between 4 and 8 seconds.
    d.reflexT = 4f + p.getRandom().nextFloat() * 4f;
    activate(p, d);
    return true;
  }

  /**
   * At psychosis 100 or more, non-reflex variants toggle on a random timer. forceT is zeroed below
   * 100, so the first forced toggle comes on the first tick at 100. Forced activation bypasses
   * toggle's overheat check.
   */
  private static void forcedToggle(ServerPlayer p, SandevistanData d, float dt) {
    if (d.isReflex()) return; // a psicose não força a sândevistan de reflexo
    if (d.psy < LOSS_OF_CONTROL) { d.forceT = 0f; return; }
    d.forceT -= dt;
    if (d.forceT > 0f) return;
    if (d.active) { deactivate(p, d, true); d.forceT = 3f + p.getRandom().nextFloat() * 5f; } // 3-8s
    else { activate(p, d); d.forceT = 5f + p.getRandom().nextFloat() * 5f; }                   // 5-10s
  }

  // ---- Psicose por Insight ----
  /** Dano que REALMENTE cai na vida (ignora invulnerabilidade e compensa a resistência). */
  private static void realDamage(ServerPlayer p, float amount) {
    // Damage is divided by the resistance reduction so the full amount lands. Amplifier 0 gives a
    // factor of 0.8, so 6 becomes 7.5 and 6 gets through. The factor is floored at 0.05.
    MobEffectInstance res = p.getEffect(MobEffects.DAMAGE_RESISTANCE);
    float factor = res == null ? 1f : Math.max(0.05f, 1f - 0.2f * (res.getAmplifier() + 1));
    // Invulnerability frames are cleared, so this hit is not ignored right after another one.
    p.invulnerableTime = 0;
    p.hurt(p.damageSources().magic(), amount / factor); // ou seja: sofre o valor cheio
  }

  /**
   * Tables indexed by tier minus one. REMEDY_MIND and IMMUNO_MIND are mind restored, PILL_SECS and
   * PILL_RATE the calm length and insight drained per second, IMMUNO_TAKE the psychosis removed,
   * and IMMUNO_BACK the share that returns when the dose ends.
   */
  public static final float[] REMEDY_MIND = {8f, 12f, 16f};
  public static final float[] PILL_RATE = {1f, 1f, 1f};
  public static final float[] PILL_SECS = {10f, 15f, 20f};
  public static final float[] IMMUNO_TAKE = {40f, 40f, 40f};
  public static final float[] IMMUNO_BACK = {2f/3f, 1f/3f, 0f};
  public static final float[] IMMUNO_MIND = {20f, 30f, 40f};

  /**
   * Boundaries: below 26 is phase 1, 26 to 50.99 phase 2, 51 to 75.99 phase 3, 76 to 99.99 phase
   * 4, and 100 or more phase 5.
   */
  public static int phase(float psy) {
    return psy < 26f ? 1 : psy < 51f ? 2 : psy < 76f ? 3 : psy < 100f ? 4 : 5;
  }

  /** Período de decaimento da psicose (pela fase do insight, ou da psicose sem insight). */
  private static float psyDecayPeriod(SandevistanData d) {
    // Uses the insight phase whenever insight is positive, and the psychosis phase otherwise.
    return DECAY_SECONDS[phase(d.ins > 0f ? d.ins : d.psy)];
  }

  // tabelas por fase (índice 1..5)
  private static final float[] DECAY_SECONDS = {0f, 5f, 10f, 15f, 20f, 60f};
  /**
   * Seconds per 1 point of maximum mind lost while psychotic, by phase. Index 0 is unused. Every
   * used entry is positive, so the drain loop always ends.
   */
  private static final float[] DRAIN_SECONDS = {0f, 30f, 15f, 7f, 5f, 1f};
  /**
   * Effect amplifier by phase for psychosis buffs outside the ability. -1 means no effect in that
   * phase.
   */
  private static final int[] PSY_STRENGTH = {-1, 0, 0, 1, 1, 2};
  private static final int[] PSY_HASTE = {-1, -1, 0, 1, 1, 2};
  private static final int[] PSY_SPEED = {-1, -1, -1, 0, 0, 2};
  /**
   * Pool for the random unsettling sounds in perSecond.
   */
  private static final SoundEvent[] STRANGE_SOUNDS = {SoundEvents.WARDEN_HEARTBEAT, SoundEvents.ENDERMAN_STARE,
      SoundEvents.ENDER_DRAGON_GROWL, SoundEvents.ELDER_GUARDIAN_CURSE, SoundEvents.WITHER_AMBIENT,
      SoundEvents.PHANTOM_AMBIENT};
  /**
   * Last sync signature for each player, compared in tick to force a sync when anything in the
   * signature changes.
   */
  private static final Map<UUID, Long> LAST_SIG = new HashMap<>();

  /** Período de conversão insight -> psicose: 7s em 20% de insight até 1s em 100%. */
  private static final float INS_START_PERIOD = 7f;
  /**
   * Insight is converted into psychosis over a period that runs linearly from INS_START_PERIOD at
   * 20 insight down to this value at 100.
   */
  private static final float INS_END_PERIOD = 1f;
  /**
   * Seconds without a new immunosuppressant dose before the dose counter resets to 0.
   */
  private static final float IMMUNO_SEQ_SECONDS = 180f;

  /** Ganha insight (máx. 100). */
  private static void gainIns(ServerPlayer p, SandevistanData d, float amount) {
    // Dead players gain nothing. The LowMind factor scales gains only while insight is below 100,
    // and the result is capped at 100.
    if (!p.isAlive()) return;
    if (d.ins < 100f) amount *= LowMind.gainFactor(d); // fator da mente baixa
    d.ins = Math.min(100f, d.ins + amount);
  }

  /**
   * Refused while a pill's calm is still running or when there is no insight. Tier is clamped to
   * 1..3 before indexing.
   */
  public static boolean takePill(ServerPlayer p, int tier) {
    SandevistanData d = SandevistanData.get(p);
    if (d.insCalm > 0f) { chat(p, Tx.t(ChatFormatting.RED, "pill.active")); return false; }
    if (d.ins <= 0f) { chat(p, Tx.t(ChatFormatting.RED, "pill.noins")); return false; }
    int ti = Math.max(1, Math.min(3, tier)) - 1;
    d.insCalm = PILL_SECS[ti];
    d.insRate = PILL_RATE[ti];
    chat(p, Tx.t(ChatFormatting.AQUA, "pill.used", (int) PILL_SECS[ti]));
    send(p, d);
    return true;
  }

  private static void insanityTick(ServerPlayer p, SandevistanData d, float dt) {
    if (!p.isAlive()) return;
    // pílula: drena ins enquanto a calma está ativa
    if (d.insCalm > 0f) {
      // Only the calm time remaining is used, so the last tick drains a partial amount. Tier 1
      // drains at most 10 insight over its 10 seconds.
      float use = Math.min(dt, d.insCalm);
      d.insCalm -= use;
      d.ins = Math.max(0f, d.ins - use * d.insRate);
    }
    // insight >= 20%: +1 de psicose a cada 7s..1s (mais rápido com mais insight)
    if (d.ins >= 20f && d.psy < LOSS_OF_CONTROL) {
      // For example, insight 60 gives t = 0.5 and a period of 7 - 6 × 0.5 = 4 seconds for each
      // point of psychosis. The timer resets once insight drops below 20 or psychosis reaches 100.
      float t = (d.ins - 20f) / 80f;
      float period = INS_START_PERIOD + (INS_END_PERIOD - INS_START_PERIOD) * Math.min(1f, t); // 7s -> 1s
      d.insT += dt;
      while (d.insT >= period) { d.insT -= period; gainPsy(p, d, 1f); }
    } else d.insT = 0f;
    // decaimento natural do insight, fora da sândevistan.
    // Sobrecarga serve só para GANHAR insight, nunca para perder.
    boolean loadHigh = d.capacity() > d.loadThreshold();
    // Insight decays only while inactive and not overloaded. The period is recomputed after each
    // point, because the phase can drop. At insight 100 a point goes every 60 seconds, and at
    // phase 1 every 5 seconds.
    if (d.ins > 0f && !d.active && !loadHigh) {
      d.insDecayT += dt;
      float period = DECAY_SECONDS[phase(d.ins)];
      while (d.ins > 0f && d.insDecayT >= period) {
        d.insDecayT -= period;
        d.ins = Math.max(0f, d.ins - 1f);
        period = DECAY_SECONDS[phase(d.ins)];
      }
    } else d.insDecayT = 0f;
  }

  /**
   * Clamps at MAX_PSY. The warning is sent only on the tick that crosses 100, not while staying
   * above it.
   */
  private static void gainPsy(ServerPlayer p, SandevistanData d, float amount) {
    float old = d.psy;
    d.psy = Math.min(SandevistanData.MAX_PSY, d.psy + amount);
    if (old < LOSS_OF_CONTROL && d.psy >= LOSS_OF_CONTROL)
      chat(p, Tx.t(ChatFormatting.DARK_RED, "psy.limit")); // alerta JUNTO do lockout dos 100
  }

  // ---- Comandos/debug: setar direto ----

  /** DEBUG: mexe na perdida: 0=add 1=remove 2=set na atual (100 - perdida). */
  public static void adjustMind(ServerPlayer p, int mode, int value) {
    // Works on the maximum mind, MAX_MIND minus mindLost, not the current value. For example, with
    // mindLost 30 the value is 70, mode 0 with 10 makes it 80 and mindLost becomes 20. Current
    // mind is then capped to the new maximum.
    SandevistanData d = SandevistanData.get(p);
    float cur = SandevistanData.MAX_MIND - d.mindLost;
    float now = mode == 0 ? cur + value : mode == 1 ? cur - value : value;
    now = Math.max(0f, Math.min(SandevistanData.MAX_MIND, now));
    d.mindLost = SandevistanData.MAX_MIND - now;
    d.mind = Math.min(d.mind, d.maxMind());
    send(p, d);
  }

  /** DEBUG: mexe na mente ATUAL: 0=add 1=remove 2=set. */
  public static void adjustCurrentMind(ServerPlayer p, int mode, int value) {
    // The result is clamped to 0..maxMind. Any positive result re-arms the empty warning.
    SandevistanData d = SandevistanData.get(p);
    float now = mode == 0 ? d.mind + value : mode == 1 ? d.mind - value : value;
    d.mind = Math.max(0f, Math.min(d.maxMind(), now));
    if (d.mind > 0f) d.zeroWarned = false; // re-arma o aviso/dano do zero
    send(p, d);
  }

  public static void setIns(ServerPlayer p, float value) {
    SandevistanData d = SandevistanData.get(p);
    // Insight is clamped to 0..100.
    d.ins = Math.max(0f, Math.min(100f, value));
    send(p, d);
  }
  public static void setPsy(ServerPlayer p, float value) {
    SandevistanData d = SandevistanData.get(p);
    // Psychosis is clamped to 0..MAX_PSY, so it can be set above the loss-of-control level.
    d.psy = Math.max(0f, Math.min(SandevistanData.MAX_PSY, value));
    send(p, d);
  }

  // ---- Remédios/doses ----

  /** Recupera MENTE (até o máximo) e parte da perdida. */
  private static void healMind(SandevistanData d, float amount) {
    // The same amount restores lost maximum and current mind. The cap is read after mindLost is
    // lowered, so the raised maximum applies at once.
    float fix = Math.min(amount, d.mindLost);        // o PERDIDO também se recupera
    d.mindLost -= fix;
    d.mind = Math.min(d.maxMind(), d.mind + amount);
  }

  /**
   * Every dose restarts the 60-second good-mind period and its timers, heals by tier, and always
   * succeeds. No checks refuse a dose.
   */
  public static boolean takeRemedy(ServerPlayer p, int tier) {
    SandevistanData d = SandevistanData.get(p);
    d.goodMind = 60f;
    d.goodT = 0f;
    d.goodHealT = 0f;
    float amt = REMEDY_MIND[Math.max(1, Math.min(3, tier)) - 1];
    healMind(d, amt);
    syncGoodEffect(p, d);
    chat(p, Tx.t(ChatFormatting.GREEN, "remedy.used", (int) amt));
    send(p, d);
    return true;
  }

  /** Autoaplica o imunossupressor. */
  public static boolean takeImmuno(ServerPlayer p, int tier) {
    return applyImmuno(p, p, tier);
  }

  /**
   * Doses 1-4 in a sequence work fully, 5-8 at half, and 9-12 at a quarter. After that each dose
   * halves again, so dose 14 gives 0.0625 and tier 1 removes 2.5.
   */
  private static float immunoFactor(int n) {
    if (n <= 4) return 1f;
    if (n <= 8) return 0.5f;
    if (n <= 12) return 0.25f;
    return 0.25f * (float) Math.pow(0.5, n - 12);
  }

  /** Dose de imunossupressor: tira psicose agora; ao fim do efeito devolve parte dela. */
  public static boolean applyImmuno(ServerPlayer target, ServerPlayer giver, int tier) {
    // The giver, who may not be the target, receives the no-psychosis refusal. The success message
    // goes to the target.
    SandevistanData d = SandevistanData.get(target);
    if (d.psy <= 0f) { chat(giver, Tx.t(ChatFormatting.RED, "immuno.nopsy")); return false; }
    float before = d.mind;
    int ti = Math.max(1, Math.min(3, tier)) - 1;
    d.mind = Math.min(d.maxMind(), d.mind + IMMUNO_MIND[ti]);       // NÃO desperta a sânde nem mexe em OVH
    float gain = d.mind - before;
    // sequência zera se passarem 3min sem tomar; doses seguidas rendem menos
    int n = d.immuSeq + 1;
    // Removal is scaled by sequence and LowMind factors and capped at current psychosis. Anything
    // under 0.5 counts as nothing.
    float took = Math.min(IMMUNO_TAKE[ti] * immunoFactor(n) * LowMind.immunoFactor(d), d.psy);
    if (took < 0.5f) took = 0f;                                     // doses fracas não tiram psicose
    d.psy -= took;
    // The dose entry holds the 60 seconds remaining and the psychosis to return. For example, tier
    // 1 removing 40 returns about 26.7 when it ends. psychosisTick counts it down.
    d.doses.add(new float[] {60f, took * IMMUNO_BACK[ti]});
    d.immuSeq = n;
    d.immuSeqT = IMMUNO_SEQ_SECONDS;
    chat(target, Tx.t(ChatFormatting.AQUA, "immuno.used", Math.round(gain), Math.round(took)));
    send(target, d);
    return true;
  }

  /**
   * Returned psychosis is capped at MAX_PSY. The warning only appears for returns of at least 0.5
   * and when notify is set.
   */
  private static void endDose(ServerPlayer p, SandevistanData d, float psyBack, boolean notify) {
    d.psy = Math.min(SandevistanData.MAX_PSY, d.psy + psyBack);
    if (notify && psyBack >= 0.5f)
      chat(p, Tx.t(ChatFormatting.RED, "immuno.end", Math.round(psyBack)));
  }

  private static void syncGoodEffect(ServerPlayer p, SandevistanData d) {
    MobEffectInstance cur = p.getEffect(ModRegistries.GOOD_MIND);
    if (d.goodMind > 0f) {
      // Duration in ticks is the remaining seconds × 20 plus 10. The effect is re-added only when
      // it differs by more than 60 ticks, so periodic calls do not resend it every time.
      int want = (int) (d.goodMind * 20f) + 10; // um pouco além do timer real
      if (cur == null || Math.abs(cur.getDuration() - want) > 60)
        p.addEffect(new MobEffectInstance(ModRegistries.GOOD_MIND, want, 0, true, true, true));
    } else if (cur != null) p.removeEffect(ModRegistries.GOOD_MIND);
  }

  /**
   * Only ambient instances are dropped, which are the ones ensure added.
   */
  private static void dropPsyBuffs(ServerPlayer p) {
    dropEffect(p, MobEffects.DAMAGE_BOOST);
    dropEffect(p, MobEffects.DIG_SPEED);
    dropEffect(p, MobEffects.MOVEMENT_SPEED);
  }

  private static void psychosisTick(ServerPlayer p, SandevistanData d, float dt) {
    // relógio da sequência de imunossupressor (~3min sem tomar -> o número zera)
    if (d.immuSeqT > 0f) {
      // Once the sequence window runs out, the dose counter returns to 0.
      d.immuSeqT -= dt;
      if (d.immuSeqT <= 0f) d.immuSeq = 0;
    }
    // fim das doses de imunossupressor: parte da PSICOSE volta
    if (!d.doses.isEmpty()) {
      java.util.Iterator<float[]> it = d.doses.iterator();
      // Doses are removed through the iterator while looping, and each returned amount is applied
      // as the dose expires.
      while (it.hasNext()) {
        float[] ds = it.next();
        ds[0] -= dt;
        if (ds[0] <= 0f) { it.remove(); endDose(p, d, ds[1], true); }
      }
    }
    // boa saúde mental (remédio): 5% de chance por segundo de curar 1 de mente
    if (d.goodMind > 0f) {
      d.goodMind = Math.max(0f, d.goodMind - dt);
      d.goodHealT += dt;
      // Each full second under the remedy has a 5% chance to heal 1 mind.
      while (d.goodHealT >= 1f) {
        d.goodHealT -= 1f;
        if (p.getRandom().nextFloat() < 0.05f) healMind(d, 1f);
      }
      // fora da sândevistan a psicose desce 1 a cada 5s até o limite de LowMind
      if (!d.active && d.psy > LowMind.creepCap(d) && d.psy < LOSS_OF_CONTROL) {
        d.goodT += dt;
        while (d.goodT >= 5f) { d.goodT -= 5f; d.psy = Math.max(LowMind.creepCap(d), d.psy - 1f); }
      }
    }
    if (p.tickCount % 10 == 0) syncGoodEffect(p, d); // ícone vindo do remédio
    // idle
    if (d.active) { d.idle = 0f; d.decayT = 0f; }
    else d.idle += dt;
    // psicose >= 100: sobe sozinha (+1 a cada 1,5s)
    if (d.psy >= LOSS_OF_CONTROL) { d.riseT += dt; while (d.riseT >= 1.5f) { d.riseT -= 1.5f; gainPsy(p, d, 1f); } }
    else d.riseT = 0f;
    // Natural decay only runs while inactive, between creepCap and 100. The period follows
    // psyDecayPeriod and is recomputed after each point.
    if (!d.active && d.psy > LowMind.creepCap(d) && d.psy < LOSS_OF_CONTROL) {
      d.decayT += dt;
      float period = psyDecayPeriod(d);
      while (d.psy > LowMind.creepCap(d) && d.decayT >= period) {
        d.decayT -= period;
        d.psy = Math.max(LowMind.creepCap(d), d.psy - 1f);
        period = psyDecayPeriod(d);
      }
    } else d.decayT = 0f;

    boolean state = d.psy > 0f && (d.active || d.idle >= 0f);
    // The flag changes only on transitions. Entering shows the warning. Leaving while inactive
    // drops the ambient psychosis buffs, but leaving while active keeps the buffs the ability
    // holds.
    if (state != d.psychotic) {
      d.psychotic = state;
      if (state) bar(p, Tx.t(ChatFormatting.DARK_RED, "psy.on"));
      else if (!d.active) dropPsyBuffs(p); // ativo com psico: sânde mantém os buffs
    }
    // Without psychosis, blindness is cleared and no phase effects run this tick.
    if (!state) { d.blind = false; d.blindT = 0f; return; }

    int ph = phase(d.psy);
    // psicose >= 100: cegueira forçada
    if (d.psy >= LOSS_OF_CONTROL) { d.blind = true; d.blindT = 5f; }
    if (d.blind) {
      d.blindT -= dt;
      // Blindness also ends early once psychosis drops below 70.
      if (d.blindT <= 0f || d.psy < 70f) { d.blind = false; d.blindT = 0f; }
    }
    // buffs da psicose fora da sândevistan
    if (!d.active && d.psy >= d.effectStart() && p.tickCount % 10 == 0) {
      if (PSY_STRENGTH[ph] >= 0) ensure(p, MobEffects.DAMAGE_BOOST, 60, 100, PSY_STRENGTH[ph]);
      if (PSY_HASTE[ph] >= 0)    ensure(p, MobEffects.DIG_SPEED, 60, 100, PSY_HASTE[ph]);
      if (PSY_SPEED[ph] >= 0)    ensure(p, MobEffects.MOVEMENT_SPEED, 60, 100, PSY_SPEED[ph]);
    }
    // drena a MENTE (mais frequente conforme a fase)
    d.drainT += dt;
    float drain = DRAIN_SECONDS[ph];
    while (d.drainT >= drain) {
      d.drainT -= drain;
      // Each drain step lowers maximum mind by raising mindLost, up to MAX_MIND. Current mind is
      // then capped to the lower maximum.
      d.mindLost = Math.min(SandevistanData.MAX_MIND, d.mindLost + 1f); // +1 de perdida = -1 do potencial
      d.mind = Math.min(d.mind, d.maxMind());
    }
    // eventos por fase (1 segundo)
    d.secT += dt;
    // Phase events run once for each full second of accumulated time.
    while (d.secT >= 1f) { d.secT -= 1f; perSecond(p, d, ph); }
  }

  /**
   * Chance per second of a blackout. At 75 it is 0.3% + 0.5 × 0.7% = 0.65%. It jumps from 1% to 2%
   * at 80 and from 4% to 7% at 90. At 95 it is 7% + 5/9 × 6% ≈ 10.3%, reaching 13% from 99 up.
   */
  private static float blackoutChance(float psy) {
    if (psy < 70f) return 0f;
    if (psy < 80f) return 0.003f + (psy - 70f) / 10f * 0.007f;  // 0.3% -> 1.0%
    if (psy < 90f) return 0.02f + (psy - 80f) / 10f * 0.02f;    // 2% -> 4%
    return 0.07f + Math.min(9f, psy - 90f) / 9f * 0.06f;        // 7% -> 13%
  }

  /**
   * Nausea chance is min(0.6, 0.04 + 0.004 × psy), so psy 50 gives 24%, and the cap is reached at
   * psy 140.
   */
  private static void perSecond(ServerPlayer p, SandevistanData d, int ph) {
    float psy = d.psy;
    // náusea com chance crescente
    if (psy >= d.effectStart() && p.getRandom().nextFloat() < Math.min(0.6f, 0.04f + psy * 0.004f))
      p.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 80, 0, true, false, false));
    // pesado: blackouts curtos/longos com chance em rampa (até 13%)
    if (!d.blind && psy >= 70f && p.getRandom().nextFloat() < blackoutChance(psy)) {
      // Blackout length is 10 + 0.3 × (psy - 70) seconds, capped at 30, so psy 90 gives 16
      // seconds. It is not rolled while already blind.
      d.blind = true;
      d.blindT = Math.min(30f, 10f + (psy - 70f) * 0.3f);
    }
    // sons: volume cheio abaixo de 75; entre 75-100 vão sumindo; no 100 já estão mudos
    float soundFade = psy < 75f ? 1f : (psy >= 100f ? 0f : (100f - psy) / 25f);
    // At psy 85 the fade is 0.6. The chance is min(0.5, 0.05 + 0.004 × psy), so psy 50 gives 25%.
    // Sounds need psy above 25 and stop entirely at 100.
    if (soundFade > 0f && psy > 25f && p.getRandom().nextFloat() < Math.min(0.5f, 0.05f + psy * 0.004f)) {
      if (p.getRandom().nextFloat() < 0.4f) // 40%: sons próprios da psicose
        playOnly(p, (p.getRandom().nextBoolean() ? ModRegistries.PSY_SND_1 : ModRegistries.PSY_SND_2).get(),
          0.4f * soundFade, 1f);
      else { // 60%: sons estranhos com pitch aleatório
        // The other sounds are picked at random, with pitch between 0.6 and 1.4, and only this
        // player hears them.
        SoundEvent ev = STRANGE_SOUNDS[
          p.getRandom().nextInt(STRANGE_SOUNDS.length)];
        p.connection.send(new net.minecraft.network.protocol.game.ClientboundSoundEntityPacket(
          net.minecraft.core.registries.BuiltInRegistries.SOUND_EVENT.wrapAsHolder(ev),
          net.minecraft.sounds.SoundSource.PLAYERS, p,
          0.45f * soundFade, 0.6f + p.getRandom().nextFloat() * 0.8f, p.getRandom().nextLong()));
      }
    }
    // dano constante: 2/s a partir de 175, 6/s a partir de 225
    float dmg = psy >= 225f ? 6f
              : psy >= 175f ? 2f : 0f;
    // Damage goes through realDamage, so resistance does not reduce it.
    if (dmg > 0f) realDamage(p, dmg);
  }

  /** Morte zera o estado da sândevistan e da psicose. */
  public static void resetOnDeath(ServerPlayer p) {
    // Clears the ability and bar, so the player respawns with a full bar and no overheat.
    SandevistanData d = SandevistanData.get(p);
    d.active = false; d.reflex = false; d.reflexT = 0f; d.sand = 1f; d.ovh = false;
    // doses imunossupressoras terminam sem aviso
    for (float[] ds : d.doses) endDose(p, d, ds[1], false);
    d.doses.clear();
    d.mind = d.maxMind();
    d.psy = 0f; d.ins = 0f; d.insCalm = 0f; d.immuSeq = 0; d.immuSeqT = 0f; d.blind = false; d.goodMind = 0f; d.useAcc = 0f;
    d.psychotic = false; d.zeroDmgT = 0f; d.forceT = 0f;
    // Boosts are removed, and the tick rate is recalculated after active is cleared.
    removeBoost(p);
    updateTickRate(p.server); // quem morre ativo não segura o tick baixo
    ARMED.remove(p.getUUID());
  }

  public static void onRespawn(ServerPlayer p) {
    SandevistanData d = SandevistanData.get(p);
    d.active = false;
    removeBoost(p);
    // The cached code is dropped so broadcastState sends this player's state to everyone again.
    LAST_CODE.remove(p.getUUID());
    broadcastState(p, d);
    send(p, d);
  }

  /**
   * Login starts inactive. Other players' cached states are sent to the joiner before the joiner's
   * own state is broadcast.
   */
  public static void onLogin(ServerPlayer p) {
    SandevistanData d = SandevistanData.get(p);
    d.active = false;
    removeBoost(p);
    LAST_CODE.remove(p.getUUID());
    // Uses LAST_CODE, so only players whose code was broadcast since the last clear are included.
    sendStatesTo(p); // quem entra vê o estado de quem já estava
    broadcastState(p, d);
    send(p, d);
  }

  /**
   * The ability is turned off before the rate is recalculated, so a logging-out owner no longer
   * holds it down.
   */
  public static void onLogout(ServerPlayer p) {
    SandevistanData d = SandevistanData.get(p);
    if (d.active) {
      d.active = false;
      removeBoost(p);
    }
    updateTickRate(p.server); // tick BAIXO não pode sobreviver à saída do dono
    // Every per-player cache entry is dropped, and a code of 0 tells clients this player's state
    // is off.
    LAST_CODE.remove(p.getUUID());
    LAST_SENT.remove(p.getUUID());
    LAST_SIG.remove(p.getUUID());
    LAST_TOGGLE.remove(p.getUUID());
    DODGE_CLEAR.remove(p.getUUID());
    ARMED.remove(p.getUUID());
    net.neoforged.neoforge.network.PacketDistributor.sendToAllPlayers(new StatePayload(p.getUUID(), 0));
  }

  /** Limpa todos os estados por-jogador (troca/fecha de mundo no singleplayer). */
  public static void clearAll() {
    // Resets the per-player caches and marks no rate as applied, without sending any tick rate
    // command.
    ARMED.clear();
    LAST_TOGGLE.clear();
    LAST_CODE.clear();
    LAST_SENT.clear();
    LAST_SIG.clear();
    appliedRate = 20f;
  }
}
