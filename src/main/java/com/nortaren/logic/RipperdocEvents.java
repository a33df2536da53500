package com.nortaren.logic;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.nortaren.NortaRen;
import com.nortaren.data.Tx;
import com.nortaren.net.OpenDoctorPayload;
import com.nortaren.registry.ModRegistries;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.pathfinder.Path;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Eventos do Charlatão (ripperdoc): o clique abre a tela do doutor, ele volta para a clínica,
 * comandos {@code /sandevistan} e injeção da clínica nas aldeias.
 */
@EventBusSubscriber(modid = "sandevistan")
public final class RipperdocEvents {
    private RipperdocEvents() {}

    public static final ResourceLocation CLINIC_STRUCTURE =
            ResourceLocation.fromNamespaceAndPath("sandevistan", "village/ripperdoc_clinic");
    /**
     * This is the entrance (jigsaw) position inside the clinic template.
     */
    static final int ENTRANCE_X = 5;
    static final int ENTRANCE_Y = 1;

    /**
     * The clinic is added to each of these vanilla village houses pools.
     */
    private static final String[] VILLAGE_TYPES = {"plains", "desert", "savanna", "snowy", "taiga"};

    /** Clicar no Charlatão abre a tela do doutor em vez do comércio. */
    @SubscribeEvent
    public static void interact(PlayerInteractEvent.EntityInteract event) {
        if (!(event.getTarget() instanceof Villager villager)) {
            return;
        }
        // Profissão REGISTRADA (ripperdoc). Nenhum outro aldeão abre a/o doutor,
        // e aldeões comuns seguem funcionando normalmente.
        if (villager.getVillagerData().getProfession() != ModRegistries.RIPPERDOC.get()) {
            return;
        }
        // The event is cancelled on both sides so neither opens the trade screen.
        event.setCanceled(true); // não abre a tela de comércio do aldeão
        event.setCancellationResult(InteractionResult.sidedSuccess(event.getLevel().isClientSide));
        if (event.getLevel().isClientSide) {
            return; // o servidor manda abrir a tela
        }
        // Uma vez por clique (nada de duplicar pelo hand)
        if (event.getHand() == InteractionHand.MAIN_HAND
                && event.getEntity() instanceof ServerPlayer p) {
            talk(p, villager);
        }
    }

    /**
     * A cada 400 ticks leva o Charlatão de volta ao ponto de trabalho (ou à bancada da clínica
     * mais próxima) quando ele está a mais de 3 blocos dela.
     */
    @SubscribeEvent
    public static void walkBack(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof Villager villager)) {
            return;
        }
        // tickCount is per villager, so each villager checks at its own offset rather than all on
        // the same tick.
        if (villager.level().isClientSide || villager.tickCount % 400 != 0) {
            return; // recalcula o caminho a cada 20s (400t), não todo tick
        }
        // SÓ o Charlatão (aldeão da profissão ripperdoc) — nenhum outro aldeão é tocado.
        if (villager.getVillagerData().getProfession() != ModRegistries.RIPPERDOC.get()) {
            return;
        }
        // The registered job site is preferred, and the clinic block search is the fallback.
        BlockPos door = villager.getBrain().getMemory(MemoryModuleType.JOB_SITE)
                .map(GlobalPos::pos).orElse(null);
        // Sem ponto de trabalho registrado, procura a bancada da clínica por perto.
        if (door == null) {
            door = findClinic(villager);
        }
        // A distance squared of 9 means being within 3 blocks.
        if (door == null || villager.blockPosition().distSqr(door) <= 9.0) {
            return; // sem âncora, ou já perto dela
        }
        // An accuracy of 1 lets the path end within a block of the anchor. Speed 0.5 is a walk.
        Path path = villager.getNavigation().createPath(door, 1);
        if (path != null) {
            villager.getNavigation().moveTo(path, 0.5);
        }
    }

    /** Bancada da clínica (sandevistan:clinica) numa caixa de ±12 × ±4 × ±12 em volta — {@code null} se não houver. */
    private static BlockPos findClinic(Villager villager) {
        // This scans 25 × 9 × 25 = 5625 positions and returns the first match in iteration order.
        // immutable() is needed because betweenClosed reuses a single mutable position.
        BlockPos c = villager.blockPosition();
        for (BlockPos p : BlockPos.betweenClosed(c.offset(-12, -4, -12), c.offset(12, 4, 12))) {
            if (villager.level().getBlockState(p).is(ModRegistries.CLINICA.get())) {
                return p.immutable();
            }
        }
        return null;
    }

    /** Charlatão para, mira no jogador, fala um bordão curto e abre a tela. */
    public static void talk(ServerPlayer player, Villager villager) {
        // The villager may be null, in which case only the greeting and screen are sent.
        if (villager != null) {
            villager.getNavigation().stop();
            villager.getLookControl().setLookAt(player, 30.0f, 30.0f);
        }
        RipperdocTalk.greet(player);
        PacketDistributor.sendToPlayer(player, new OpenDoctorPayload());
    }

    @SubscribeEvent
    public static void commands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.literal("sandevistan")
                        .then(Commands.literal("code")
                                .then(Commands.argument("codigo", StringArgumentType.greedyString())
                                        .executes(c -> Codes.redeem(
                                                c.getSource().getPlayerOrException(),
                                                StringArgumentType.getString(c, "codigo")) ? 1 : 0)))
                        .then(Commands.literal("reset")
                                .requires(s -> s.hasPermission(2))
                                .then(Commands.literal("code")
                                        .executes(c -> Codes.reset(c.getSource().getPlayerOrException()) ? 1 : 0)
                                        .then(Commands.argument("alvos", EntityArgument.players())
                                                .executes(c -> {
                                                    // The command result is the number of players whose
                                                    // code was actually reset.
                                                    int n = 0;
                                                    for (var p : EntityArgument.getPlayers(c, "alvos")) {
                                                        if (Codes.reset(p)) {
                                                            n++;
                                                        }
                                                    }
                                                    return n;
                                                }))))
                        .then(Commands.literal("clinica")
                                .requires(s -> s.hasPermission(2))
                                .executes(c -> {
                                    ServerPlayer p = c.getSource().getPlayerOrException();
                                    boolean ok = placeClinic(p);
                                    p.sendSystemMessage(Tx.t(
                                            ok ? ChatFormatting.GREEN : ChatFormatting.RED,
                                            ok ? "clinic.built" : "clinic.fail"));
                                    return ok ? 1 : 0;
                                })));
    }

    /**
     * Cola a estrutura da clínica à frente do jogador e troca o bloco jigsaw da entrada
     * por andesito polido.
     */
    private static boolean placeClinic(ServerPlayer player) {
        // Any failure, including an exception, returns false so the command reports "clinic.fail".
        try {
            ServerLevel level = player.serverLevel();
            StructureTemplate template = level.getStructureManager().get(CLINIC_STRUCTURE).orElse(null);
            if (template == null) {
                return false;
            }
            // A entrada do template (+5,+1,0) cai 2 blocos a +Z do jogador, na altura dos pés.
            BlockPos origin = new BlockPos(player.getBlockX() - ENTRANCE_X,
                    player.getBlockY() - ENTRANCE_Y, player.getBlockZ() + 2);
            StructurePlaceSettings settings = new StructurePlaceSettings().setIgnoreEntities(false);
            // Flag 2 sends the block changes to clients without neighbour updates.
            boolean ok = template.placeInWorld(level, origin, origin, settings, level.getRandom(), 2);
            if (ok) {
                // O jigsaw que sobrou vira andesito polido.
                BlockPos jig = origin.offset(ENTRANCE_X, ENTRANCE_Y, 0);
                // The block is replaced only if a jigsaw actually landed there.
                if (level.getBlockState(jig).is(Blocks.JIGSAW)) {
                    level.setBlock(jig, Blocks.POLISHED_ANDESITE.defaultBlockState(), 2);
                }
            }
            return ok;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Injeta a clínica (peso 3) nos pools de casas das aldeias vanilla, via reflexão.
     */
    @SubscribeEvent
    public static void aboutToStart(ServerAboutToStartEvent event) {
        // This runs before any world generates, so new villages can pick the clinic. Missing pools
        // are skipped, and any error is only logged.
        try {
            net.minecraft.server.MinecraftServer server = event.getServer();
            net.minecraft.core.Registry<net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool> reg =
                    server.registryAccess().registryOrThrow(net.minecraft.core.registries.Registries.TEMPLATE_POOL);
            for (String type : VILLAGE_TYPES) {
                ResourceLocation pid = ResourceLocation.withDefaultNamespace("village/" + type + "/houses");
                var pool = reg.getOptional(pid).orElse(null);
                if (pool == null) {
                    continue;
                }
                addToPool(pool, CLINIC_STRUCTURE.toString(), 3);
            }
        } catch (Exception ex) {
            NortaRen.warn("Could not add the Ripperdoc clinic to the villages: " + ex);
        }
    }

    /**
     * This uses the first ObjectArrayList field of the pool as its element list. If there is none,
     * nothing is added and no error is raised.
     */
    @SuppressWarnings("unchecked")
    private static void addToPool(net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool pool,
                                  String structureId, int weight) throws Exception {
        Class<?> clz = net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool.class;
        for (java.lang.reflect.Field f : clz.getDeclaredFields()) {
            if (f.getType() == it.unimi.dsi.fastutil.objects.ObjectArrayList.class) {
                f.setAccessible(true);
                it.unimi.dsi.fastutil.objects.ObjectArrayList<net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement> list =
                        (it.unimi.dsi.fastutil.objects.ObjectArrayList<net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement>) f.get(pool);
                net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement el =
                        net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement
                                .single(structureId)
                                .apply(net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool.Projection.RIGID);
                // The weight is the number of copies of the same element, so 3 copies make the
                // clinic three times as likely as a single entry.
                for (int i = 0; i < weight; i++) {
                    list.add(el);
                }
                return;
            }
        }
    }
}
