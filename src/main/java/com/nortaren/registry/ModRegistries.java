/*
 * Registers, under the "sandevistan" namespace, the mod's player attachment, sounds, effect,
 * blocks, items, menus, block entities, entities, ripperdoc point of interest and profession, and
 * creative tab through NeoForge deferred registers held as static fields. Static initializers run
 * in textual order when the class loads, so each register and each helper array or list must be
 * declared above the fields that use it. Every field is a deferred handle whose object is built
 * only when its register fires, so calling .get() is valid only after registration. Lookup methods
 * clamp a variant, tier or slot and index into the lists, and the tab's display callback walks
 * them to fill itself.
 */
package com.nortaren.registry;

import com.google.common.collect.ImmutableSet;
import com.nortaren.bench.BenchBlock;
import com.nortaren.bench.BenchMenu;
import com.nortaren.data.SandevistanData;
import com.nortaren.data.Tx;
import com.nortaren.energy.BatteryItem;
import com.nortaren.energy.CableBlock;
import com.nortaren.energy.EnergyBlock;
import com.nortaren.energy.EnergyBlockEntity;
import com.nortaren.energy.EnergyMenu;
import com.nortaren.energy.StorageBatteryBlock;
import com.nortaren.energy.StorageBatteryEntity;
import com.nortaren.logic.ChipItem;
import com.nortaren.logic.ClinicBlock;
import com.nortaren.logic.ExtItem;
import com.nortaren.logic.GoodMindEffect;
import com.nortaren.logic.ImmunoItem;
import com.nortaren.logic.ImplantItem;
import com.nortaren.logic.PillItem;
import com.nortaren.logic.SandevistanItem;
import com.nortaren.logic.StabilizerItem;
import com.nortaren.logic.TntRocket;
import com.nortaren.robot.AlertSignalItem;
import com.nortaren.robot.AntiRaidBlock;
import com.nortaren.robot.ElectricBolt;
import com.nortaren.robot.RoboCreeper;
import com.nortaren.robot.RoboDog;
import com.nortaren.robot.RoboDrone;
import com.nortaren.robot.RoboSecurity;
import com.nortaren.robot.RoboSkeleton;
import com.nortaren.robot.RoboZombie;
import com.nortaren.tool.UpgradeMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DropExperienceBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Static-only holder: the private constructor prevents instances, and loading the class is what
 * queues every registration declared below.
 */
public final class ModRegistries {
    private ModRegistries() {}

    /**
     * Each register is bound to one registry key and the "sandevistan" mod id; entries added to it
     * are created only once the register is attached to the mod event bus and that registry's
     * register event fires.
     */
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "sandevistan");

    /**
     * Sound entries are added through sound(), which reuses the registry name as the sound's
     * location.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(Registries.SOUND_EVENT, "sandevistan");

    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(Registries.MOB_EFFECT, "sandevistan");

    /**
     * Holds only the ripperdoc point of interest, whose supplier reads CLINICA.get(), so it can
     * only run once blocks are registered.
     */
    public static final DeferredRegister<PoiType> POIS =
            DeferredRegister.create(Registries.POINT_OF_INTEREST_TYPE, "sandevistan");

    public static final DeferredRegister<VillagerProfession> PROFESSIONS =
            DeferredRegister.create(Registries.VILLAGER_PROFESSION, "sandevistan");

    /**
     * The typed block and item registers return DeferredBlock and DeferredItem handles, and the
     * item one offers registerSimpleItem for plain items.
     */
    public static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks("sandevistan");

    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("sandevistan");

    /**
     * The single tab "main" is registered through this register at the end of the class.
     */
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "sandevistan");

    // === Anexo persistente por jogador ===
    public static final Supplier<AttachmentType<SandevistanData>> SANDEVISTAN =
            ATTACHMENTS.register("sandevistan",
                    () -> AttachmentType.serializable(() -> new SandevistanData()).copyOnDeath().build());

    // === Sons ===
    private static Supplier<SoundEvent> sound(String name) {
        // Registers the event and builds a variable-range sound whose location is
        // sandevistan:<name>, so the registry id and the sound key are the same string; for
        // example "alert" gives sandevistan:alert.
        return SOUNDS.register(name,
                () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("sandevistan", name)));
    }
    /**
     * SND_ON_V and SND_OFF_V form a second on/off pair beside SND_ON and SND_OFF, and the jetpack
     * has a start and a loop sound.
     */
    public static final Supplier<SoundEvent> SND_ON = sound("sandevistan_on");
    public static final Supplier<SoundEvent> SND_OFF = sound("sandevistan_off");
    public static final Supplier<SoundEvent> SND_ON_V = sound("sandevistan_on_v");
    public static final Supplier<SoundEvent> SND_OFF_V = sound("sandevistan_off_v");
    public static final Supplier<SoundEvent> SND_JET_START = sound("jetpack_start");
    public static final Supplier<SoundEvent> SND_JET_LOOP = sound("jetpack_loop");
    public static final Supplier<SoundEvent> TINNITUS = sound("tinnitus");
    public static final Supplier<SoundEvent> PSY_SND_1 = sound("psy_snd_1");
    public static final Supplier<SoundEvent> PSY_SND_2 = sound("psy_snd_2");
    public static final Supplier<SoundEvent> ALERT = sound("alert");
    public static final Supplier<SoundEvent> PSY_MUSIC_1 = sound("psy_music_1");
    public static final Supplier<SoundEvent> PSY_MUSIC_2 = sound("psy_music_2");

    // === Sandevistans: grades 1-3 + base (T4) ===
    private static DeferredItem<SandevistanItem> sandevistan(String name, int variant) {
        // Overload for the base models: it fixes the tier at 4, which the three-argument form maps
        // to EPIC rarity.
        return sandevistan(name, variant, 4);
    }
    /**
     * Every sandevistan stacks to one. Rarity is EPIC at tier 4 or above, RARE at 3 and UNCOMMON
     * below, and the same variant and tier go to the item; for example ("sandevistan_dynalar_t2",
     * 2, 2) gives an UNCOMMON item of variant 2, tier 2.
     */
    private static DeferredItem<SandevistanItem> sandevistan(String name, int variant, int tier) {
        return ITEMS.register(name, () -> new SandevistanItem(new Item.Properties().stacksTo(1)
                .rarity(tier >= 4 ? Rarity.EPIC : tier == 3 ? Rarity.RARE : Rarity.UNCOMMON), variant, tier));
    }
    /**
     * Registry stems indexed by variant, 0 for the base model and 1-4 for the others. It must stay
     * above SANDEVISTAN_TIERS, because that field's initializer calls sandTier, which reads this
     * array at class load.
     */
    private static final String[] SAND_IDS = {
            "sandevistan", "sandevistan_falcon", "sandevistan_dynalar", "sandevistan_zetatech", "sandevistan_qiant"
    };
    /** Grades 1-3 das 5 variantes (índice = grade-1, variante 0 base + 1-4). */
    public static final List<List<DeferredItem<SandevistanItem>>> SANDEVISTAN_TIERS = List.of(
            sandTier(1), sandTier(2), sandTier(3));

    /**
     * Builds one grade's row of five items in variant order, so index v in the row is variant v.
     */
    private static List<DeferredItem<SandevistanItem>> sandTier(int tier) {
        List<DeferredItem<SandevistanItem>> out = new ArrayList<>();
        // Names take the form stem + "_t" + grade; grade 2, variant 1 gives
        // "sandevistan_falcon_t2".
        for (int v = 0; v < SAND_IDS.length; v++) {
            out.add(sandevistan(SAND_IDS[v] + "_t" + tier, v, tier));
        }
        return out;
    }
    /** Item da variante×grade escolhida (T4 = o item base; 1-3 = as grades). */
    public static Item sandevistanItem(int variant, int tier) {
        // Out-of-range input is clamped rather than rejected: variant to 0-4 and tier to 1-4.
        int v = Math.max(0, Math.min(4, variant));
        int t = Math.max(1, Math.min(4, tier));
        // Tier 4 comes from the base list; tiers 1-3 read row t-1 of SANDEVISTAN_TIERS. Example:
        // variant 7, tier 0 clamps to v=4, t=1 and returns row 0, entry 4, "sandevistan_qiant_t1".
        return t == 4 ? SANDEVISTANS.get(v).get() : SANDEVISTAN_TIERS.get(t - 1).get(v).get();
    }

    /** 5 variantes de base (T4), índice = variante. */
    public static final List<DeferredItem<SandevistanItem>> SANDEVISTANS = List.of(
            sandevistan("sandevistan", 0),            // Clássico (base)
            sandevistan("sandevistan_falcon", 1),     // Falcon
            sandevistan("sandevistan_dynalar", 2),    // Dynalar
            sandevistan("sandevistan_zetatech", 3),   // Zetatech
            sandevistan("sandevistan_qiant", 4));     // Qiant
    /**
     * The classic base model, entry 0; the creative tab uses it as its icon.
     */
    public static final DeferredItem<SandevistanItem> SANDEVISTAN_ITEM = SANDEVISTANS.get(0);

    // === Efeitos ===
    public static final DeferredHolder<MobEffect, GoodMindEffect> GOOD_MIND =
            EFFECTS.register("good_mind", GoodMindEffect::new);

    // === Medicina (clinica) ===
    public static final DeferredItem<Item> SERINGA = ITEMS.registerSimpleItem("seringa",
            new Item.Properties().stacksTo(16));
    /**
     * Shared properties for the medicine tiers: stacks of 16, with tier 3 RARE, tier 2 UNCOMMON
     * and any other value COMMON.
     */
    private static Item.Properties med(int tier) {
        return new Item.Properties().stacksTo(16).rarity(
                tier == 3 ? Rarity.RARE : tier == 2 ? Rarity.UNCOMMON : Rarity.COMMON);
    }
    /**
     * Each medicine line (stabilizer, pill, immunosuppressor) registers tiers 1-3, passing the
     * same number to med() for rarity and to the item constructor; tiers 2 and 3 append "_2" or
     * "_3" to the name.
     */
    public static final DeferredItem<StabilizerItem> ESTABILIZADOR =
            ITEMS.register("estabilizador_neural", () -> new StabilizerItem(med(1), 1));
    public static final DeferredItem<StabilizerItem> ESTABILIZADOR_2 =
            ITEMS.register("estabilizador_neural_2", () -> new StabilizerItem(med(2), 2));
    public static final DeferredItem<StabilizerItem> ESTABILIZADOR_3 =
            ITEMS.register("estabilizador_neural_3", () -> new StabilizerItem(med(3), 3));
    public static final DeferredItem<PillItem> PILULA =
            ITEMS.register("pilula_sanidade", () -> new PillItem(med(1), 1));
    public static final DeferredItem<PillItem> PILULA_2 =
            ITEMS.register("pilula_sanidade_2", () -> new PillItem(med(2), 2));
    public static final DeferredItem<PillItem> PILULA_3 =
            ITEMS.register("pilula_sanidade_3", () -> new PillItem(med(3), 3));
    public static final DeferredItem<ImmunoItem> IMUNOSSUPRESSOR =
            ITEMS.register("imunossupressor", () -> new ImmunoItem(med(1), 1));
    public static final DeferredItem<ImmunoItem> IMUNOSSUPRESSOR_2 =
            ITEMS.register("imunossupressor_2", () -> new ImmunoItem(med(2), 2));
    public static final DeferredItem<ImmunoItem> IMUNOSSUPRESSOR_3 =
            ITEMS.register("imunossupressor_3", () -> new ImmunoItem(med(3), 3));
    /**
     * Clinic block: its states form the ripperdoc job site below, and every state emits light
     * level 7; hardness 3 with blast resistance 6.
     */
    public static final DeferredBlock<ClinicBlock> CLINICA =
            BLOCKS.register("clinica_ripperdoc", () -> new ClinicBlock(BlockBehaviour.Properties.of()
                    .strength(3.0F, 6.0F).sound(SoundType.METAL).lightLevel(s -> 7)));
    /**
     * The statue has blast resistance 9, and noOcclusion stops it from hiding the faces of
     * adjacent blocks; every state emits light level 5.
     */
    public static final DeferredBlock<AntiRaidBlock> ESTATUA_ANTIRAID =
            BLOCKS.register("estatua_antiraid", () -> new AntiRaidBlock(BlockBehaviour.Properties.of()
                    .strength(3.0F, 9.0F).sound(SoundType.STONE).lightLevel(s -> 5).noOcclusion()));
    /**
     * Block items look up their block inside the lambda, so ESTATUA_ANTIRAID.get() runs only when
     * items register, after the block exists; calling get() directly in the field initializer
     * would find the holder still unbound.
     */
    public static final DeferredItem<BlockItem> ESTATUA_ANTIRAID_ITEM =
            ITEMS.register("estatua_antiraid", () -> new BlockItem(ESTATUA_ANTIRAID.get(), new Item.Properties()));
    /**
     * The clinic's item follows the same lazy lookup as the statue's.
     */
    public static final DeferredItem<BlockItem> CLINICA_ITEM =
            ITEMS.register("clinica_ripperdoc", () -> new BlockItem(CLINICA.get(), new Item.Properties()));

    // Aldeão de Ripperdocs
    public static final ResourceKey<PoiType> RIPPERDOC_POI_KEY = ResourceKey.create(Registries.POINT_OF_INTEREST_TYPE,
            ResourceLocation.fromNamespaceAndPath("sandevistan", "ripperdoc"));
    /**
     * Every possible state of the clinic block counts as this POI, so a clinic in any state is a
     * job site; the two 1s are the ticket count and the search range. It is registered as
     * "ripperdoc", the same path as RIPPERDOC_POI_KEY, which is what lets the profession
     * predicates match it.
     */
    public static final Supplier<PoiType> RIPPERDOC_POI = POIS.register("ripperdoc",
            () -> new PoiType(ImmutableSet.copyOf(CLINICA.get().getStateDefinition().getPossibleStates()), 1, 1));
    /**
     * Both the held and the acquirable job-site predicates accept only the ripperdoc POI key; the
     * profession requests no items, has no secondary POI blocks and passes null as its work sound.
     */
    public static final Supplier<VillagerProfession> RIPPERDOC = PROFESSIONS.register("ripperdoc",
            () -> new VillagerProfession("ripperdoc", holder -> holder.is(RIPPERDOC_POI_KEY),
                    holder -> holder.is(RIPPERDOC_POI_KEY), ImmutableSet.of(), ImmutableSet.of(), null));

    // === Materiais de crafting ===
    public static final DeferredItem<Item> WAFER = ITEMS.registerSimpleItem("wafer_silicio", new Item.Properties());
    /**
     * These materials are registered directly; the tab accepts FIBRA, VENTOINHA and BATERIA by
     * name and WAFER through NOVOS.
     */
    public static final DeferredItem<Item> FIBRA = ITEMS.registerSimpleItem("fibra_sinaptica", new Item.Properties());
    public static final DeferredItem<Item> VENTOINHA = ITEMS.registerSimpleItem("ventoinha", new Item.Properties());
    public static final DeferredItem<Item> BATERIA = ITEMS.registerSimpleItem("bateria_energia", new Item.Properties());

    // === Materiais ===
    private static DeferredItem<Item> plain(String name) {
        // Shortcut for an ingredient with default properties and no behaviour of its own; the name
        // becomes the registry path.
        return ITEMS.registerSimpleItem(name, new Item.Properties());
    }
    /**
     * These are gathered in NOVOS below, which the creative tab walks; a new material here appears
     * in the tab only if it is also added to that list.
     */
    public static final DeferredItem<Item> ALUMINIO = plain("aluminio");
    public static final DeferredItem<Item> LITIO = plain("litio");
    public static final DeferredItem<Item> TITANIO = plain("titanio");
    public static final DeferredItem<Item> CROMO = plain("cromo");
    public static final DeferredItem<Item> SILICIO = plain("silicio");
    public static final DeferredItem<Item> BORRACHA = plain("borracha");
    public static final DeferredItem<Item> PLASTICO = plain("plastico");
    public static final DeferredItem<Item> CHUMBO = plain("chumbo");
    public static final DeferredItem<Item> LIGA_CARBONO = plain("liga_carbono");
    public static final DeferredItem<Item> CHAPA_ACO = plain("chapa_aco");
    public static final DeferredItem<Item> BARRA_ALUMINIO = plain("barra_aluminio");
    public static final DeferredItem<Item> PLACA_ALUMINIO = plain("placa_aluminio");
    public static final DeferredItem<Item> BOBINA = plain("bobina");
    public static final DeferredItem<Item> FIBRA_OPTICA = plain("fibra_optica");
    public static final DeferredItem<Item> CONTATOR = plain("contator");
    public static final DeferredItem<Item> TRANSFORMADOR = plain("transformador");
    public static final DeferredItem<Item> LED = plain("led");
    public static final DeferredItem<Item> DIODO = plain("diodo");
    public static final DeferredItem<Item> TRANSISTOR = plain("transistor");
    public static final DeferredItem<Item> RELE = plain("rele");
    public static final DeferredItem<Item> FUSIVEL = plain("fusivel");
    public static final DeferredItem<Item> SENSOR = plain("sensor");
    public static final DeferredItem<Item> MICRO_COMPUTADOR = plain("micro_computador");
    public static final DeferredItem<Item> AMOSTRA_BIO = plain("amostra_biologica");
    public static final DeferredItem<Item> ROLAMENTO = plain("rolamento");
    public static final DeferredItem<Item> MOTOR = plain("motor_inducao");
    public static final DeferredItem<Item> COOLER = plain("cooler");
    public static final DeferredItem<Item> TURBINA_AR = plain("turbina_ar_condensado");
    public static final DeferredItem<Item> TURBINA_JATO = plain("turbina_jato");
    public static final DeferredItem<Item> LATEX = plain("latex");
    public static final DeferredItem<Item> POLIMERO = plain("polimero");
    // Itens crus
    public static final DeferredItem<Item> PEPITA_TITANIO = plain("pepita_titanio");
    /**
     * Raw drops are plain items like the refined ones and are also listed in NOVOS.
     */
    public static final DeferredItem<Item> SILICIO_BRUTO = plain("silicio_bruto");
    public static final DeferredItem<Item> CHUMBO_BRUTO = plain("chumbo_bruto");
    public static final DeferredItem<Item> BAUXITA = plain("bauxita");
    // Ferramenta de extração de látex
    public static final DeferredItem<Item> EXTRATOR_LATEX = ITEMS.register("extrator_latex",
            () -> new com.nortaren.tool.LatexExtractor(new Item.Properties().durability(64)));

    // === Minérios (Lítio, Titânio, Chumbo, Bauxita) ===
    private static DeferredBlock<Block> ore(String name, int minXp, int maxXp) {
        // Ore blocks drop experience drawn uniformly between minXp and maxXp inclusive, need the
        // correct tool to drop anything, and have hardness and blast resistance 3 with stone
        // colour and sound.
        return BLOCKS.register(name, () -> new DropExperienceBlock(UniformInt.of(minXp, maxXp),
                BlockBehaviour.Properties.of().mapColor(MapColor.STONE).strength(3.0F, 3.0F)
                        .requiresCorrectToolForDrops().sound(SoundType.STONE)));
    }
    /**
     * Pairs an ore block with an item of the same name; the block is looked up only inside the
     * lambda, after blocks are registered.
     */
    private static DeferredItem<BlockItem> oreItem(DeferredBlock<Block> b, String name) {
        return ITEMS.register(name, () -> new BlockItem(b.get(), new Item.Properties()));
    }
    /**
     * Lithium yields 2 to 5 experience, titanium 3 to 7, and lead and bauxite 0 to 2.
     */
    public static final DeferredBlock<Block> MINERIO_LITIO = ore("minerio_litio", 2, 5);
    public static final DeferredBlock<Block> MINERIO_TITANIO = ore("minerio_titanio", 3, 7);
    public static final DeferredBlock<Block> MINERIO_CHUMBO = ore("minerio_chumbo", 0, 2);
    public static final DeferredBlock<Block> MINERIO_BAUXITA = ore("minerio_bauxita", 0, 2);
    public static final DeferredItem<BlockItem> MINERIO_LITIO_ITEM = oreItem(MINERIO_LITIO, "minerio_litio");
    public static final DeferredItem<BlockItem> MINERIO_TITANIO_ITEM = oreItem(MINERIO_TITANIO, "minerio_titanio");
    public static final DeferredItem<BlockItem> MINERIO_CHUMBO_ITEM = oreItem(MINERIO_CHUMBO, "minerio_chumbo");
    public static final DeferredItem<BlockItem> MINERIO_BAUXITA_ITEM = oreItem(MINERIO_BAUXITA, "minerio_bauxita");
    /**
     * The superconducting coil is declared after the ores but is still listed in NOVOS for the
     * tab.
     */
    public static final DeferredItem<Item> BOBINA_SUPER = plain("bobina_supercondutora");

    // Lista dos novos materiais (usada na aba criativa).
    public static final List<DeferredItem<Item>> NOVOS = List.of(
            LATEX, EXTRATOR_LATEX, POLIMERO, PEPITA_TITANIO, SILICIO_BRUTO, CHUMBO_BRUTO, BAUXITA,
            ALUMINIO, LITIO, TITANIO, CROMO, SILICIO, BORRACHA, PLASTICO, CHUMBO, LIGA_CARBONO,
            CHAPA_ACO, BARRA_ALUMINIO, PLACA_ALUMINIO, BOBINA, FIBRA_OPTICA, CONTATOR, TRANSFORMADOR,
            LED, DIODO, TRANSISTOR, RELE, FUSIVEL, SENSOR, MICRO_COMPUTADOR, AMOSTRA_BIO, ROLAMENTO,
            MOTOR, COOLER, WAFER, BOBINA_SUPER, TURBINA_AR, TURBINA_JATO);

    // === Sucata ===
    public static final DeferredItem<Item> SUCATA = plain("sucata");
    /**
     * Alert signal: stacks of 16 and RARE, with its behaviour in AlertSignalItem.
     */
    public static final DeferredItem<Item> SINAL_ALERTA = ITEMS.register("sinal_de_alerta",
            () -> new AlertSignalItem(new Item.Properties().stacksTo(16).rarity(Rarity.RARE)));

    // === Materiais de fabricação ===
    public static final DeferredItem<Item> LINGOTE_ACO = plain("lingote_aco");
    public static final DeferredItem<Item> CARBONO = plain("carbono");
    /**
     * The tab lists these fabrication materials through an inline list after the batteries, so a
     * new one must be named there too to show up.
     */
    public static final DeferredItem<Item> COMP_COMUM = plain("componente_comum");
    public static final DeferredItem<Item> COMP_MELHORADO = plain("componente_melhorado");
    public static final DeferredItem<Item> COMP_ALTA = plain("componente_alta_precisao");
    public static final DeferredItem<Item> ENGRENAGENS = plain("conjunto_engrenagens");
    public static final DeferredItem<Item> FIOS = plain("fios_eletronicos");
    public static final DeferredItem<Item> NUCLEO_COMP = plain("nucleo_computacional");
    public static final DeferredItem<Item> MODULO_RAM = plain("modulo_ram");
    public static final DeferredItem<Item> SOLDA = plain("barra_solda");
    public static final DeferredItem<Item> PLACA = plain("placa_circuito");
    public static final DeferredItem<Item> CAPACITOR = plain("capacitor");
    public static final DeferredItem<Item> MUSCULO = plain("musculo_sintetico");
    public static final DeferredItem<Item> RESINA = plain("resina_biocompativel");
    public static final DeferredItem<Item> LIGA = plain("liga_reforcada");
    public static final DeferredItem<Item> FLUIDO = plain("fluido_refrigerante");
    // Pigmentos Apogeu
    public static final List<DeferredItem<Item>> PIGMENTOS = List.of(
            plain("pigmento_falcon"), plain("pigmento_dynalar"),
            plain("pigmento_zetatech"), plain("pigmento_qiant"));
    /**
     * The apogee pigment sits outside PIGMENTOS, whose four entries follow the order of variants
     * 1-4 in SAND_IDS, and the tab adds it right after them.
     */
    public static final DeferredItem<Item> PIGMENTO_APOGEE = plain("pigmento_apogee");

    // === Menus e bancadas ===
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, "sandevistan");
    /**
     * IMenuTypeExtension.create builds a menu type whose client factory also receives the buffer
     * of extra data the server sends when the menu opens.
     */
    public static final Supplier<MenuType<BenchMenu>> BENCH_MENU =
            MENUS.register("bancada", () -> IMenuTypeExtension.create(BenchMenu::new));
    /**
     * The energy menu uses the same buffer-carrying factory as the bench menu.
     */
    public static final Supplier<MenuType<EnergyMenu>> ENERGY_MENU =
            MENUS.register("energia", () -> IMenuTypeExtension.create(EnergyMenu::new));

    /**
     * Benches differ only by kind: the medicinal bench sounds like wood and the rest like metal,
     * and all need the correct tool to drop.
     */
    private static DeferredBlock<BenchBlock> bench(String name, int kind) {
        return BLOCKS.register(name, () -> new BenchBlock(
                BlockBehaviour.Properties.of().strength(3.0F, 6.0F).sound(kind == BenchBlock.MEDICINAL ? SoundType.WOOD : SoundType.METAL)
                        .requiresCorrectToolForDrops(), kind));
    }
    // Mesa de Upgrades + Ferramenta Multiuso
    public static final Supplier<MenuType<UpgradeMenu>> UPGRADE_MENU =
            MENUS.register("mesa_upgrades", () -> new MenuType<>(
                    UpgradeMenu::new, net.minecraft.world.flag.FeatureFlags.DEFAULT_FLAGS));
    /**
     * Upgrade table block; its menu type above is a plain MenuType with default feature flags, so
     * its client factory gets no extra data buffer.
     */
    public static final DeferredBlock<com.nortaren.tool.UpgradeTableBlock> MESA_UPGRADES =
            BLOCKS.register("mesa_upgrades", () -> new com.nortaren.tool.UpgradeTableBlock(
                    BlockBehaviour.Properties.of().strength(3.0F, 6.0F).sound(SoundType.METAL).requiresCorrectToolForDrops()));
    /**
     * The table item reads MESA_UPGRADES inside the lambda, like the other block items.
     */
    public static final DeferredItem<BlockItem> MESA_UPGRADES_ITEM =
            ITEMS.register("mesa_upgrades", () -> new BlockItem(MESA_UPGRADES.get(), new Item.Properties()));
    /**
     * The multitool's properties come from MultiToolItem.props() rather than being built here.
     */
    public static final DeferredItem<com.nortaren.tool.MultiToolItem> MULTITOOL =
            ITEMS.register("ferramenta_multiuso", () -> new com.nortaren.tool.MultiToolItem(
                    com.nortaren.tool.MultiToolItem.props()));

    /**
     * Each module kind holds three grades in order, named base, base_2 and base_3, so index g-1 is
     * grade g.
     */
    public static final List<DeferredItem<Item>> MOD_VELOCIDADE = List.of(
            plain("modulo_velocidade"), plain("modulo_velocidade_2"), plain("modulo_velocidade_3"));
    public static final List<DeferredItem<Item>> MOD_DANO = List.of(
            plain("modulo_dano"), plain("modulo_dano_2"), plain("modulo_dano_3"));
    public static final List<DeferredItem<Item>> MOD_EFICIENCIA = List.of(
            plain("modulo_eficiencia"), plain("modulo_eficiencia_2"), plain("modulo_eficiencia_3"));
    public static final List<DeferredItem<Item>> MOD_FORTUNA = List.of(
            plain("modulo_fortuna"), plain("modulo_fortuna_2"), plain("modulo_fortuna_3"));
    public static final List<DeferredItem<Item>> MOD_DURAB = List.of(
            plain("modulo_durabilidade"), plain("modulo_durabilidade_2"), plain("modulo_durabilidade_3"));
    public static final List<DeferredItem<Item>> MOD_CONGELANTE = List.of(
            plain("modulo_congelante"), plain("modulo_congelante_2"), plain("modulo_congelante_3"));
    public static final List<DeferredItem<Item>> MOD_VENENOSO = List.of(
            plain("modulo_venenoso"), plain("modulo_venenoso_2"), plain("modulo_venenoso_3"));
    public static final List<DeferredItem<Item>> MOD_WITHER = List.of(
            plain("modulo_wither"), plain("modulo_wither_2"), plain("modulo_wither_3"));
    public static final List<DeferredItem<Item>> MOD_TROVAO = List.of(
            plain("modulo_trovejante"), plain("modulo_trovejante_2"), plain("modulo_trovejante_3"));
    /**
     * All nine module kinds in one list; the tab adds them kind by kind, each in grade order.
     */
    public static final List<List<DeferredItem<Item>>> MODULOS = List.of(
            MOD_VELOCIDADE, MOD_DANO, MOD_EFICIENCIA, MOD_FORTUNA, MOD_DURAB,
            MOD_CONGELANTE, MOD_VENENOSO, MOD_WITHER, MOD_TROVAO);
    /**
     * The enchantment module stacks to one and is not in MODULOS, so the tab adds it separately.
     */
    public static final DeferredItem<Item> MOD_ENCANTO = ITEMS.register("modulo_encantamento",
            () -> new com.nortaren.tool.EnchantModuleItem(new Item.Properties().stacksTo(1)));

    // === Ferramentas (aço e ciber) ===
    public static final DeferredItem<Item> ESPADA_ACO = ITEMS.register("espada_aco",
            com.nortaren.tool.ModTools::steelSword);
    /**
     * Steel tools are built by ModTools factory methods used as suppliers, called when items
     * register.
     */
    public static final DeferredItem<Item> PICARETA_ACO = ITEMS.register("picareta_aco",
            com.nortaren.tool.ModTools::steelPick);
    public static final DeferredItem<Item> MACHADO_ACO = ITEMS.register("machado_aco",
            com.nortaren.tool.ModTools::steelAxe);
    public static final DeferredItem<Item> PA_ACO = ITEMS.register("pa_aco",
            com.nortaren.tool.ModTools::steelShovel);
    public static final DeferredItem<Item> ENXADA_ACO = ITEMS.register("enxada_aco",
            com.nortaren.tool.ModTools::steelHoe);
    public static final DeferredItem<Item> ARCO_ACO = ITEMS.register("arco_aco",
            com.nortaren.tool.ModTools::steelBow);
    public static final DeferredItem<Item> BESTA_ACO = ITEMS.register("besta_aco",
            com.nortaren.tool.ModTools::steelCrossbow);
    public static final DeferredItem<Item> TRIDENTE_ACO = ITEMS.register("tridente_aco",
            com.nortaren.tool.ModTools::steelTrident);
    public static final DeferredItem<Item> MACA_ACO = ITEMS.register("maca_aco",
            com.nortaren.tool.ModTools::steelMace);
    /**
     * The steel arrow is built here with default properties and is the last entry of
     * FERRAMENTAS_ACO.
     */
    public static final DeferredItem<Item> FLECHA_ACO =
            ITEMS.register("flecha_aco", () -> new com.nortaren.tool.ModTools.SteelArrow(new Item.Properties()));
    /**
     * Cyber tools pass constructor references of the ModTools nested classes as suppliers.
     */
    public static final DeferredItem<Item> ESPADA_CIBER = ITEMS.register("espada_ciber",
            com.nortaren.tool.ModTools.CySword::new);
    public static final DeferredItem<Item> PICARETA_CIBER = ITEMS.register("picareta_ciber",
            com.nortaren.tool.ModTools.CyPick::new);
    public static final DeferredItem<Item> MACHADO_CIBER = ITEMS.register("machado_ciber",
            com.nortaren.tool.ModTools.CyAxe::new);
    public static final DeferredItem<Item> PA_CIBER = ITEMS.register("pa_ciber",
            com.nortaren.tool.ModTools.CyShovel::new);
    public static final DeferredItem<Item> ENXADA_CIBER = ITEMS.register("enxada_ciber",
            com.nortaren.tool.ModTools.CyHoe::new);
    public static final DeferredItem<Item> ARCO_CIBER = ITEMS.register("arco_ciber",
            com.nortaren.tool.ModTools.CyBow::new);
    public static final DeferredItem<Item> BESTA_CIBER = ITEMS.register("besta_ciber",
            com.nortaren.tool.ModTools.CyCrossbow::new);
    public static final DeferredItem<Item> TRIDENTE_CIBER = ITEMS.register("tridente_ciber",
            com.nortaren.tool.ModTools.CyTrident::new);
    public static final DeferredItem<Item> MACA_CIBER = ITEMS.register("maca_ciber",
            com.nortaren.tool.ModTools.CyMace::new);
    // Linha de titânio
    public static final DeferredItem<Item> ESPADA_TITANIO = ITEMS.register("espada_titanio",
            com.nortaren.tool.ModTools::titaniumSword);
    /**
     * Titanium tools use ModTools factory methods, as the steel ones do.
     */
    public static final DeferredItem<Item> PICARETA_TITANIO = ITEMS.register("picareta_titanio",
            com.nortaren.tool.ModTools::titaniumPick);
    public static final DeferredItem<Item> MACHADO_TITANIO = ITEMS.register("machado_titanio",
            com.nortaren.tool.ModTools::titaniumAxe);
    public static final DeferredItem<Item> PA_TITANIO = ITEMS.register("pa_titanio",
            com.nortaren.tool.ModTools::titaniumShovel);
    public static final DeferredItem<Item> ENXADA_TITANIO = ITEMS.register("enxada_titanio",
            com.nortaren.tool.ModTools::titaniumHoe);
    /**
     * The titanium list has only the five hand tools; the steel list adds bow, crossbow, trident,
     * mace and arrow, and the cyber list the same minus the arrow.
     */
    public static final List<DeferredItem<Item>> FERRAMENTAS_TITANIO = List.of(ESPADA_TITANIO, PICARETA_TITANIO,
            MACHADO_TITANIO, PA_TITANIO, ENXADA_TITANIO);
    public static final List<DeferredItem<Item>> FERRAMENTAS_ACO = List.of(ESPADA_ACO, PICARETA_ACO,
            MACHADO_ACO, PA_ACO, ENXADA_ACO, ARCO_ACO, BESTA_ACO, TRIDENTE_ACO, MACA_ACO, FLECHA_ACO);
    public static final List<DeferredItem<Item>> FERRAMENTAS_CIBER = List.of(ESPADA_CIBER, PICARETA_CIBER,
            MACHADO_CIBER, PA_CIBER, ENXADA_CIBER, ARCO_CIBER, BESTA_CIBER, TRIDENTE_CIBER, MACA_CIBER);

    /**
     * Three benches share BenchBlock and are told apart only by the kind constant.
     */
    public static final DeferredBlock<BenchBlock> BANCADA_MONTAGEM = bench("bancada_montagem", BenchBlock.ASSEMBLY);
    public static final DeferredBlock<BenchBlock> BANCADA_MEDICINAL = bench("bancada_medicinal", BenchBlock.MEDICINAL);
    public static final DeferredBlock<BenchBlock> RECICLADOR = bench("reciclador_sucata", BenchBlock.RECYCLER);

    /**
     * Each bench item reads its block inside the lambda, so item registration finds the block
     * already built.
     */
    public static final DeferredItem<BlockItem> BANCADA_MONTAGEM_ITEM =
            ITEMS.register("bancada_montagem", () -> new BlockItem(BANCADA_MONTAGEM.get(), new Item.Properties()));
    public static final DeferredItem<BlockItem> BANCADA_MEDICINAL_ITEM =
            ITEMS.register("bancada_medicinal", () -> new BlockItem(BANCADA_MEDICINAL.get(), new Item.Properties()));
    public static final DeferredItem<BlockItem> RECICLADOR_ITEM =
            ITEMS.register("reciclador_sucata", () -> new BlockItem(RECICLADOR.get(), new Item.Properties()));

    /**
     * Declared above ENERGY_BE and STORAGE_BE because their initializers call
     * BLOCK_ENTITIES.register when the class loads.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "sandevistan");

    // === Baterias (5 tiers) ===
    private static DeferredItem<BatteryItem> battery(String name, int type) {
        // Battery durability is read from SandevistanData.BAT_CAP using the type as a direct
        // index, so types 1-5 need that array to hold at least six entries. Every battery stacks
        // to one; types 4 and 5 are RARE and the rest UNCOMMON.
        return ITEMS.register(name, () -> new BatteryItem(new Item.Properties().stacksTo(1)
                .durability(SandevistanData.BAT_CAP[type])
                .rarity(type >= 4 ? Rarity.RARE : Rarity.UNCOMMON), type));
    }
    /**
     * Index is type-1: celula_basica is type 1 and nucleo_fusao type 5.
     */
    public static final List<DeferredItem<BatteryItem>> BATERIAS = List.of(
            battery("celula_basica", 1),
            battery("celula_ions", 2),
            battery("bateria_litio", 3),
            battery("bateria_alta_densidade", 4),
            battery("nucleo_fusao", 5));
    /**
     * Returns the battery item for a type, never throwing on out-of-range input.
     */
    public static Item battery(int type) {
        // Type is clamped to 1-5 before subtracting one; type 0 gives celula_basica and type 9
        // gives nucleo_fusao.
        return BATERIAS.get(Math.max(1, Math.min(5, type)) - 1).get();
    }

    // === Fontes de Energia & Cabo ===
    private static DeferredBlock<EnergyBlock> energyBlock(String name, int kind) {
        // The charger and all generators share EnergyBlock and differ only in the kind constant;
        // metal sound, hardness 3, resistance 6, correct tool needed for drops.
        return BLOCKS.register(name, () -> new EnergyBlock(BlockBehaviour.Properties.of().strength(3.0F, 6.0F)
                .sound(SoundType.METAL).requiresCorrectToolForDrops(), kind));
    }
    public static final DeferredBlock<EnergyBlock> CARREGADOR = energyBlock("carregador_baterias", EnergyBlock.CHARGER);
    public static final DeferredBlock<EnergyBlock> GERADOR_COMBUSTIVEL = energyBlock("gerador_combustivel", EnergyBlock.COMBUSTION);
    public static final DeferredBlock<EnergyBlock> PAINEL_SOLAR = energyBlock("painel_solar", EnergyBlock.SOLAR);
    public static final DeferredBlock<EnergyBlock> TURBINA_EOLICA = energyBlock("turbina_eolica", EnergyBlock.WIND);
    public static final DeferredBlock<EnergyBlock> GERADOR_TERMICO = energyBlock("gerador_termico", EnergyBlock.THERMAL);
    /**
     * Kept in the same order as ENERGY_ITEMS and as the block list passed to ENERGY_BE.
     */
    public static final List<DeferredBlock<EnergyBlock>> ENERGY_BLOCKS =
            List.of(CARREGADOR, GERADOR_COMBUSTIVEL, PAINEL_SOLAR, TURBINA_EOLICA, GERADOR_TERMICO);
    /**
     * blockItem is declared further down; methods, unlike fields, can be called from initializers
     * above their declaration.
     */
    public static final List<DeferredItem<BlockItem>> ENERGY_ITEMS = List.of(
            blockItem("carregador_baterias", CARREGADOR),
            blockItem("gerador_combustivel", GERADOR_COMBUSTIVEL),
            blockItem("painel_solar", PAINEL_SOLAR),
            blockItem("turbina_eolica", TURBINA_EOLICA),
            blockItem("gerador_termico", GERADOR_TERMICO));
    /**
     * The cable is softer than the machines (hardness 1, resistance 3), and noOcclusion keeps
     * adjacent faces drawn.
     */
    public static final DeferredBlock<CableBlock> CABO = BLOCKS.register("cabo_energia",
            () -> new CableBlock(BlockBehaviour.Properties.of().strength(1.0F, 3.0F)
                    .sound(SoundType.METAL).noOcclusion()));
    public static final DeferredItem<BlockItem> CABO_ITEM = ITEMS.register("cabo_energia",
            () -> new BlockItem(CABO.get(), new Item.Properties()));

    /**
     * Same as oreItem but typed for energy blocks; the block is read inside the lambda.
     */
    private static DeferredItem<BlockItem> blockItem(String name, DeferredBlock<EnergyBlock> b) {
        return ITEMS.register(name, () -> new BlockItem(b.get(), new Item.Properties()));
    }
    /**
     * One block entity type serves all five energy blocks, and only blocks named here are valid
     * for it, so a new energy block must be added to this list. build(null) supplies no data-fixer
     * type.
     */
    public static final Supplier<BlockEntityType<EnergyBlockEntity>> ENERGY_BE =
            BLOCK_ENTITIES.register("energia", () -> BlockEntityType.Builder.of(EnergyBlockEntity::new,
                    CARREGADOR.get(), GERADOR_COMBUSTIVEL.get(), PAINEL_SOLAR.get(),
                    TURBINA_EOLICA.get(), GERADOR_TERMICO.get()).build(null));

    // === Bateria de Armazenamento ===
    public static final DeferredBlock<StorageBatteryBlock> BATERIA_ARMAZ = BLOCKS.register(
            "bateria_armazenamento", () -> new StorageBatteryBlock(BlockBehaviour.Properties.of()
                    .strength(3.0F, 6.0F).sound(SoundType.METAL).requiresCorrectToolForDrops()
                    .noOcclusion().lightLevel(s -> 6)));
    /**
     * The storage battery's item reads the block lazily, like the other block items.
     */
    public static final DeferredItem<BlockItem> BATERIA_ARMAZ_ITEM =
            ITEMS.register("bateria_armazenamento",
                    () -> new BlockItem(BATERIA_ARMAZ.get(), new Item.Properties()));
    /**
     * A separate block entity type that is valid only for the storage battery block.
     */
    public static final Supplier<BlockEntityType<StorageBatteryEntity>> STORAGE_BE =
            BLOCK_ENTITIES.register("bateria_armazenamento",
                    () -> BlockEntityType.Builder.of(StorageBatteryEntity::new,
                            BATERIA_ARMAZ.get()).build(null));

    // === Graus das extremidades ===
    private static String tierId(String base, int tier) {
        // Tier 1 keeps the bare name and later tiers append "_N": ("jetpack", 1) gives "jetpack"
        // and ("jetpack", 3) gives "jetpack_3".
        return tier == 1 ? base : base + "_" + tier;
    }
    /** Registra as variantes de um slot de extremidade pelos graus disponíveis. */
    private static List<DeferredItem<ExtItem>> extTiers(String base, int slot, int eyeType, String tip,
                                                         Object[][] args) {
        // One list per extremity slot, one item per tier, where index t-1 holds tier t; how many
        // tiers comes from SandevistanData.maxExtTier(slot).
        List<DeferredItem<ExtItem>> out = new ArrayList<>();
        for (int t = 1; t <= SandevistanData.maxExtTier(slot); t++) {
            // The loop values are copied into finals so the registration lambda, which runs later,
            // captures this tier's values.
            final int tier = t;
            // args row t-1 is read now, at class load, so args must hold at least maxExtTier(slot)
            // rows or the loop throws; null gives every tier an empty argument array.
            final Object[] a = args == null ? new Object[0] : args[t - 1];
            // Slots 8 e 9 são as lâminas: têm durabilidade em vez de pilha única.
            final boolean blade = slot == 8 || slot == 9;
            out.add(ITEMS.register(tierId(base, t), () -> {
                Item.Properties p = new Item.Properties();
                // Setting durability also limits the stack to one, so both branches produce single
                // items; blades get 1000 uses.
                if (blade) {
                    p.durability(1000);
                } else {
                    p.stacksTo(1);
                }
                // Skin rarity spans six tiers: 1-2 UNCOMMON, 3-4 RARE, 5-6 EPIC; tier 4, for
                // example, is RARE.
                if (slot == 18) {
                    // Peles: raridade cresce por tier; T6 resiste a fogo.
                    p.rarity(tier >= 5 ? Rarity.EPIC : tier >= 3 ? Rarity.RARE : Rarity.UNCOMMON);
                    if (tier == 6) p.fireResistant();
                } else {
                    // Every other part: tier 4 is EPIC and fire resistant, tier 3 RARE, tiers 1-2
                    // UNCOMMON.
                    p.rarity(tier == 4 ? Rarity.EPIC : tier == 3 ? Rarity.RARE : Rarity.UNCOMMON);
                    if (tier == 4) p.fireResistant();
                }
                // The tooltip key, eye type and this tier's argument row are handed to ExtItem as
                // given.
                return new ExtItem(p, slot, tier, eyeType, tip, a);
            }));
        }
        return out;
    }
    /**
     * Boots register under slot 0; extItem also maps slot 1 to this list.
     */
    public static final List<DeferredItem<ExtItem>> BOTAS = extTiers("bota_voadora", 0, 0, "tooltip.ext.boot",
            new Object[][]{{50, 75}, {60, 80}, {70, 85}});
    /**
     * Jetpack args are null, so each tier gets an empty argument array.
     */
    public static final List<DeferredItem<ExtItem>> JETPACKS = extTiers("jetpack",
            2, 0, "tooltip.ext.jet", null);
    public static final List<DeferredItem<ExtItem>> IMPLANTE_XP = extTiers("implante_xp",
            3, 0, "tooltip.ext.xp", new Object[][]{{20}, {30}, {40}});
    public static final DeferredItem<Item> MATRIZ_CONTENCAO = plain("matriz_contencao");
    /**
     * The stellar core is an EPIC, fire-resistant plain Item with no behaviour of its own.
     */
    public static final DeferredItem<Item> NUCLEO_ESTELAR = ITEMS.register("nucleo_estelar",
            () -> new Item(new Item.Properties().rarity(Rarity.EPIC).fireResistant()));
    public static final List<DeferredItem<ExtItem>> SOLARES = extTiers("implante_solar",
            6, 0, "tooltip.ext.solar", new Object[][]{{4}, {7}, {10}});
    /**
     * Reactors supply four rows, one per tier, as the blades below do.
     */
    public static final List<DeferredItem<ExtItem>> REATORES = extTiers("reator_arc",
            7, 0, "tooltip.ext.reactor", new Object[][]{{20}, {35}, {55}, {90}});
    // Lâminas: um só item serve os slots 8 e 9.
    public static final List<DeferredItem<ExtItem>> MANTIS = extTiers("lamina_mantis",
            8, 0, "tooltip.ext.mantis", new Object[][]{{4}, {5}, {5.5}, {6}});
    /**
     * Cannons register under slot 11; extItem returns them for both slots 11 and 12.
     */
    public static final List<DeferredItem<ExtItem>> CANHOES = extTiers("canhao_de_braco",
            11, 0, "tooltip.ext.cannon", new Object[][]{{1}, {2}, {3}});
    /**
     * Injectors register under slot 10 with two values per tier.
     */
    public static final List<DeferredItem<ExtItem>> INJETORES = extTiers("injetor_automatico",
            10, 0, "tooltip.ext.injector",
            new Object[][]{{70, 40}, {60, 35}, {50, 30}});
    /**
     * The ore scanner uses slot 4 and two values per tier.
     */
    public static final List<DeferredItem<ExtItem>> SCANNER = extTiers("scanner_minerios",
            4, 0, "tooltip.ext.xray", new Object[][]{{8, 35}, {12, 30}, {16, 25}});
    /**
     * Breath arguments are values from Tx.t rather than numbers, computed when this class loads.
     */
    public static final List<DeferredItem<ExtItem>> RESPIRACAO = extTiers("respiracao_aquatica",
            13, 0, "tooltip.ext.breath",
            new Object[][]{{Tx.t("breath.x2")}, {Tx.t("breath.x5")}, {Tx.t("breath.inf")}});
    /**
     * Adrenaline, blood pump, microrotors and dose regulator pass null args, and extItem always
     * returns their first entry.
     */
    public static final List<DeferredItem<ExtItem>> ADRENALINA = extTiers("adrenalina",
            14, 0, "tooltip.ext.adren", null);
    public static final List<DeferredItem<ExtItem>> BOMBA_SANGUE = extTiers("bomba_de_sangue",
            15, 0, "tooltip.ext.blood", null);
    public static final List<DeferredItem<ExtItem>> MICRORROTORES = extTiers("microrrotores",
            16, 0, "tooltip.ext.micro", null);
    /**
     * Skins carry six rows, one for each tier covered by the slot-18 rarity rule.
     */
    public static final List<DeferredItem<ExtItem>> PELES = extTiers("implante_pele",
            18, 0, "tooltip.ext.skin",
            new Object[][]{{10, 5}, {15, 6}, {20, 8}, {25, 10}, {30, 11}, {35, 12}});
    public static final List<DeferredItem<ExtItem>> REGULADOR = extTiers("regulador_dosagem",
            17, 0, "tooltip.ext.dose", null);
    // Visores: tipos 1=zoom 2=tático 3=laser 4=visão; tiers 1-3 por tipo.
    public static final List<List<DeferredItem<ExtItem>>> OLHOS = List.of(
            extTiers("olho_zoom", 5, 1, "tooltip.ext.eye1", new Object[][]{{4}, {6}, {8}}),
            extTiers("olho_tatico", 5, 2, "tooltip.ext.eye2", new Object[][]{{24}, {32}, {48}}),
            extTiers("olho_laser", 5, 3, "tooltip.ext.eye3", new Object[][]{{6, 1.5}, {8, 1.2}, {10, 0.9}}),
            extTiers("olho_visao", 5, 4, "tooltip.ext.eye4", new Object[][]{{16}, {24}, {32}}));

    /**
     * Maps a slot and tier to an extremity item. tier is clamped to 1-4 and turned into index 0-3,
     * then capped at each list's last index.
     */
    public static Item extItem(int slot, int tier, int eyeType) {
        int i = Math.max(1, Math.min(4, tier)) - 1;
        return switch (slot) {
            // Example: slot 0, tier 4 gives i=3; with three boots, index 3 is capped to 2,
            // "bota_voadora_3".
            case 0, 1 -> BOTAS.get(Math.min(i, BOTAS.size() - 1)).get();
            case 2 -> JETPACKS.get(Math.min(i, JETPACKS.size() - 1)).get();
            case 3 -> IMPLANTE_XP.get(Math.min(i, IMPLANTE_XP.size() - 1)).get();
            case 4 -> SCANNER.get(Math.min(i, SCANNER.size() - 1)).get();
            case 6 -> SOLARES.get(Math.min(i, SOLARES.size() - 1)).get();
            case 7 -> REATORES.get(Math.min(i, REATORES.size() - 1)).get();
            case 8, 9 -> MANTIS.get(Math.min(i, MANTIS.size() - 1)).get();
            case 10 -> INJETORES.get(Math.min(i, INJETORES.size() - 1)).get();
            case 11, 12 -> CANHOES.get(Math.min(i, CANHOES.size() - 1)).get();
            case 13 -> RESPIRACAO.get(Math.min(i, RESPIRACAO.size() - 1)).get();
            // Slots 14-17 ignore the tier and always return the first entry.
            case 14 -> ADRENALINA.get(0).get();
            case 15 -> BOMBA_SANGUE.get(0).get();
            case 16 -> MICRORROTORES.get(0).get();
            case 17 -> REGULADOR.get(0).get();
            case 18 -> PELES.get(Math.min(i, PELES.size() - 1)).get();
            // Slot 5 and any slot not listed above fall through to the eye lists: eyeType clamped
            // to 1-4 picks the list and the index is capped at 2. Example: slot 5, tier 3, eyeType
            // 3 gives "olho_laser_3".
            default -> OLHOS.get(Math.max(1, Math.min(4, eyeType)) - 1).get(Math.min(i, 2)).get();
        };
    }

    // === Entidades ===
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "sandevistan");

    /**
     * Generic entity type: factory and category, hitbox width and height in blocks, and client
     * tracking range in chunks; the name is passed to build as the type's id.
     */
    private static <T extends net.minecraft.world.entity.Entity> Supplier<EntityType<T>> entity(
            String name, EntityType.EntityFactory<T> factory, MobCategory cat, float w, float h, int range) {
        return ENTITIES.register(name, () -> EntityType.Builder.of(factory, cat)
                .sized(w, h).clientTrackingRange(range).build(name));
    }
    // Foguete de TNT
    public static final Supplier<EntityType<TntRocket>> TNT_ROCKET =
            ENTITIES.register("foguete_tnt", () -> EntityType.Builder.<TntRocket>of(TntRocket::new, MobCategory.MISC)
                    .sized(0.4F, 0.4F).clientTrackingRange(8).updateInterval(2).build("foguete_tnt"));

    /**
     * Hostile robots are MONSTER category and are tracked within 8 chunks; only the hitbox sizes
     * differ.
     */
    public static final Supplier<EntityType<RoboZombie>> ROBO_ZUMBI =
            entity("robo_zumbi", RoboZombie::new, MobCategory.MONSTER, 0.6F, 1.95F, 8);
    public static final Supplier<EntityType<RoboCreeper>> ROBO_CREEPER =
            entity("robo_creeper", RoboCreeper::new, MobCategory.MONSTER, 0.6F, 1.7F, 8);
    public static final Supplier<EntityType<RoboSkeleton>> ROBO_ESQUELETO =
            entity("robo_esqueleto", RoboSkeleton::new, MobCategory.MONSTER, 0.6F, 1.99F, 8);
    public static final Supplier<EntityType<RoboDog>> ROBO_CAO =
            entity("robo_cao", RoboDog::new, MobCategory.MONSTER, 0.6F, 0.8F, 8);
    public static final Supplier<EntityType<RoboSecurity>> ROBO_SEGURANCA =
            entity("robo_seguranca", RoboSecurity::new, MobCategory.MONSTER, 0.9F, 2.4F, 8);
    public static final Supplier<EntityType<RoboDrone>> ROBO_DRONE =
            entity("robo_drone", RoboDrone::new, MobCategory.MONSTER, 0.7F, 0.6F, 8);

    /**
     * The bolt is a small MISC entity tracked within 4 chunks.
     */
    public static final Supplier<EntityType<ElectricBolt>> ELECTRIC_BOLT =
            entity("electric_bolt", ElectricBolt::new, MobCategory.MISC, 0.25F, 0.25F, 4);

    // === Spawn Eggs dos Robôs Hostis ===
    private static DeferredItem<Item> egg(String name, Supplier<? extends EntityType<? extends Mob>> type, int a, int b) {
        // Egg names append "_spawn_egg"; the entity type is passed as a supplier so it is resolved
        // after entity registration, and a and b are the base and spot colours.
        return ITEMS.register(name + "_spawn_egg",
                () -> new DeferredSpawnEggItem(type, a, b, new Item.Properties()));
    }
    /**
     * One egg per hostile robot, in the order the robot types are declared.
     */
    public static final List<DeferredItem<Item>> ROBOT_EGGS = List.of(
            egg("robo_zumbi", ROBO_ZUMBI, 0x5C6B70, 0xE03030),
            egg("robo_creeper", ROBO_CREEPER, 0x4A5A52, 0x30E0E0),
            egg("robo_esqueleto", ROBO_ESQUELETO, 0xB8BEC6, 0x30A0FF),
            egg("robo_cao", ROBO_CAO, 0x6A7078, 0xFFB020),
            egg("robo_seguranca", ROBO_SEGURANCA, 0x2A3038, 0xFF4040),
            egg("robo_drone", ROBO_DRONE, 0x8890A0, 0x40FFB0));

    // === Chip e peças ===
    public static final DeferredItem<Item> CHIP = ITEMS.registerSimpleItem("chip", new Item.Properties());
    /**
     * The base neuralink, spine and accelerator parts; their variant versions follow.
     */
    public static final DeferredItem<Item> NEURALINK = ITEMS.registerSimpleItem("neuralink", new Item.Properties());
    public static final DeferredItem<Item> ESPINHA = ITEMS.registerSimpleItem("espinha", new Item.Properties());
    public static final DeferredItem<Item> ACELERADOR = ITEMS.registerSimpleItem("acelerador", new Item.Properties());
    // Variantes das peças por modelo.
    public static final List<String> VARIANT_IDS = List.of("falcon", "dynalar", "zetatech", "qiant");
    /**
     * variantParts reads VARIANT_IDS, so these three fields must stay below it; placed above, the
     * loop would see a null list at class load.
     */
    public static final List<DeferredItem<Item>> VARIANT_NEURALINK = variantParts("neuralink");
    public static final List<DeferredItem<Item>> VARIANT_ESPINHA = variantParts("espinha");
    public static final List<DeferredItem<Item>> VARIANT_ACELERADOR = variantParts("acelerador");

    /**
     * Registers part_variant for each id in VARIANT_IDS, for example "espinha_zetatech", and
     * returns an unmodifiable copy in that order.
     */
    private static List<DeferredItem<Item>> variantParts(String part) {
        var out = new ArrayList<DeferredItem<Item>>();
        for (String v : VARIANT_IDS) out.add(ITEMS.registerSimpleItem(part + "_" + v, new Item.Properties()));
        return List.copyOf(out);
    }

    // === Implantes cibernéticos ===
    private static DeferredItem<ImplantItem> implant(String name, int slot, int tier, String... tips) {
        // Implants stack to one; tier 3 is EPIC and lower tiers RARE, and the tooltip keys are
        // passed through to ImplantItem.
        return ITEMS.register(name, () -> new ImplantItem(new Item.Properties().stacksTo(1)
                .rarity(tier == 3 ? Rarity.EPIC : Rarity.RARE), slot, tier, tips));
    }
    /**
     * Slot numbers: arm 1, neural link 3, bone 4, nerve 5, heart 6, legs 7; tierImplant switches
     * on these values.
     */
    public static final DeferredItem<ImplantItem> BRACO_FERRO = implant("braco_ferro", 1, 1, "tooltip.arm.1", "tooltip.arm.2", "tooltip.arm.3");
    public static final DeferredItem<ImplantItem> LINK_NEURAL = implant("link_neural", 3, 1, "tooltip.neural.1", "tooltip.neural.2");
    public static final DeferredItem<ImplantItem> ESTRUTURA_OSSEA = implant("estrutura_ossea", 4, 1, "tooltip.bone.1", "tooltip.bone.2");
    public static final DeferredItem<ImplantItem> CORACAO_FERRO = implant("coracao_ferro", 6, 1, "tooltip.heart.1", "tooltip.heart.2");
    public static final DeferredItem<ImplantItem> PERNAS = implant("pernas_ciberneticas", 7, 1, "tooltip.leg.1", "tooltip.leg.2", "tooltip.leg.3");
    public static final DeferredItem<ImplantItem> SISTEMA_NERVOSO = implant("sistema_nervoso", 5, 1, "tooltip.nerve.1", "tooltip.nerve.2");

    // Implantes de tiers 2-3.
    public static final List<DeferredItem<ImplantItem>> BRACO_FERRO_T = List.of(
            implant("braco_ferro_2", 1, 2, "tooltip.arm.1", "tooltip.arm.2", "tooltip.arm.3"),
            implant("braco_ferro_3", 1, 3, "tooltip.arm.1", "tooltip.arm.2", "tooltip.arm.3"));
    /**
     * Each _T list holds tiers 2 and 3 at indices 0 and 1, which tierImplant reads as t-2.
     */
    public static final List<DeferredItem<ImplantItem>> ESTRUTURA_OSSEA_T = List.of(
            implant("estrutura_ossea_2", 4, 2, "tooltip.bone.1", "tooltip.bone.2"),
            implant("estrutura_ossea_3", 4, 3, "tooltip.bone.1", "tooltip.bone.2"));
    public static final List<DeferredItem<ImplantItem>> CORACAO_FERRO_T = List.of(
            implant("coracao_ferro_2", 6, 2, "tooltip.heart.1", "tooltip.heart.2"),
            implant("coracao_ferro_3", 6, 3, "tooltip.heart.1", "tooltip.heart.2"));
    public static final List<DeferredItem<ImplantItem>> PERNAS_T = List.of(
            implant("pernas_ciberneticas_2", 7, 2, "tooltip.leg.1", "tooltip.leg.2", "tooltip.leg.3"),
            implant("pernas_ciberneticas_3", 7, 3, "tooltip.leg.1", "tooltip.leg.2", "tooltip.leg.3"));
    public static final List<DeferredItem<ImplantItem>> SISTEMA_NERVOSO_T = List.of(
            implant("sistema_nervoso_2", 5, 2, "tooltip.nerve.1", "tooltip.nerve.2"),
            implant("sistema_nervoso_3", 5, 3, "tooltip.nerve.1", "tooltip.nerve.2"));
    /**
     * Chipware is a plain item, added to the tab after the tier-1 implants.
     */
    public static final DeferredItem<Item> CHIPWARE = ITEMS.registerSimpleItem("chipware", new Item.Properties());

    // === Chips de habilidade (até 3 grades; durabilidade conforme o grau) ===
    private static DeferredItem<ChipItem> chip(String name, int type, int tier, String effectKey) {
        // Chip durability comes from SandevistanData.chipMax for the type and tier; tier 3 is RARE
        // and the others UNCOMMON.
        return ITEMS.register(name, () -> new ChipItem(
                new Item.Properties().durability(SandevistanData.chipMax(type, tier))
                        .rarity(tier == 3 ? Rarity.RARE : Rarity.UNCOMMON), type, tier, effectKey));
    }
    /** Chip base de cada tipo. */
    public static final List<DeferredItem<ChipItem>> CHIPS = List.of(
            chip("chip_artes_marciais", 1, 1, "tooltip.chip.martial"),
            chip("chip_supressao_dor", 2, 1, "tooltip.chip.pain"),
            chip("chip_mineracao", 3, 1, "tooltip.chip.mining"),
            chip("chip_andarilho", 4, 1, "tooltip.chip.walker"),
            chip("chip_ram", 5, 1, "tooltip.chip.ram"));
    /**
     * Tier lists hold tiers 2 and 3 at indices 0 and 1; CHIPS above holds the tier-1 chip of types
     * 1-5 at index type-1.
     */
    public static final List<DeferredItem<ChipItem>> CHIPS_RAM_T = List.of(
            chip("chip_ram_2", 5, 2, "tooltip.chip.ram"),
            chip("chip_ram_3", 5, 3, "tooltip.chip.ram"));
    public static final List<DeferredItem<ChipItem>> CHIPS_MARTIAL_T = List.of(
            chip("chip_artes_marciais_2", 1, 2, "tooltip.chip.martial"),
            chip("chip_artes_marciais_3", 1, 3, "tooltip.chip.martial"));
    public static final List<DeferredItem<ChipItem>> CHIPS_PAIN_T = List.of(
            chip("chip_supressao_dor_2", 2, 2, "tooltip.chip.pain"),
            chip("chip_supressao_dor_3", 2, 3, "tooltip.chip.pain"));
    public static final List<DeferredItem<ChipItem>> CHIPS_WALKER_T = List.of(
            chip("chip_andarilho_2", 4, 2, "tooltip.chip.walker"),
            chip("chip_andarilho_3", 4, 3, "tooltip.chip.walker"));

    /** Item do chip por tipo+grau (tipo sem grau sempre o base). */
    public static Item chipItem(int type, int tier) {
        // Types without tiers are forced to tier 1; tiered types pass their tier through
        // SandevistanData.clampTier.
        int t = SandevistanData.chipHasTiers(type) ? SandevistanData.clampTier(tier) : 1;
        // Tier 1 reads CHIPS at type-1, so type must be 1-5.
        if (t == 1) return CHIPS.get(type - 1).get();
        // Types 1, 2 and 5 have their own lists; any other tiered type reads the walker list.
        List<DeferredItem<ChipItem>> l = type == 1 ? CHIPS_MARTIAL_T : type == 2 ? CHIPS_PAIN_T
                : type == 5 ? CHIPS_RAM_T : CHIPS_WALKER_T;
        // t must be 2 or 3 here, as each list has two entries. Example: type 5 with t=3 gives
        // CHIPS_RAM_T.get(1), "chip_ram_3".
        return l.get(t - 2).get();
    }
    /** Item do implante do slot+grau; null para slots sem tiers. */
    public static Item tierImplant(int slot, int tier) {
        // Tier goes through clampTier; t=1 returns the base implant and t=2 or 3 the matching _T
        // list at t-2.
        int t = SandevistanData.clampTier(tier);
        return switch (slot) {
            case 4 -> t == 1 ? ESTRUTURA_OSSEA.get() : ESTRUTURA_OSSEA_T.get(t - 2).get();
            case 5 -> t == 1 ? SISTEMA_NERVOSO.get() : SISTEMA_NERVOSO_T.get(t - 2).get();
            case 6 -> t == 1 ? CORACAO_FERRO.get() : CORACAO_FERRO_T.get(t - 2).get();
            // Slots 7 and 8 share the legs, and slots 1 and 2 share the arm.
            case 7, 8 -> t == 1 ? PERNAS.get() : PERNAS_T.get(t - 2).get();
            case 1, 2 -> t == 1 ? BRACO_FERRO.get() : BRACO_FERRO_T.get(t - 2).get();
            // The neural link's slot 3 and any other slot return null, so callers must check the
            // result.
            default -> null;
        };
    }

    // === Aba criativa ===
    public static final Supplier<CreativeModeTab> TAB = TABS.register("main",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.sandevistan"))
                    .icon(() -> new ItemStack(SANDEVISTAN_ITEM.get()))
                    .displayItems((params, out) -> {
                        // The order of accept calls is the order the tab shows; the callback runs
                        // when the tab's contents are built, after registration, so each get()
                        // here has a registered value.
                        out.accept(CHIP.get());
                        out.accept(FIBRA.get());
                        out.accept(VENTOINHA.get());
                        // NOVOS already includes WAFER, so it is not accepted on its own.
                        for (DeferredItem<Item> it : NOVOS) out.accept(it.get());
                        out.accept(BATERIA.get());
                        out.accept(CLINICA_ITEM.get());
                        out.accept(ESTATUA_ANTIRAID_ITEM.get());
                        out.accept(MINERIO_LITIO_ITEM.get());
                        out.accept(MINERIO_TITANIO_ITEM.get());
                        out.accept(MINERIO_CHUMBO_ITEM.get());
                        out.accept(MINERIO_BAUXITA_ITEM.get());
                        out.accept(BANCADA_MONTAGEM_ITEM.get());
                        out.accept(BANCADA_MEDICINAL_ITEM.get());
                        out.accept(RECICLADOR_ITEM.get());
                        out.accept(MESA_UPGRADES_ITEM.get());
                        out.accept(MULTITOOL.get());
                        // Modules are added kind by kind, each in grade order, then the
                        // enchantment module.
                        for (List<DeferredItem<Item>> mods : MODULOS) for (DeferredItem<Item> it : mods) out.accept(it.get());
                        out.accept(MOD_ENCANTO.get());
                        for (DeferredItem<Item> it : FERRAMENTAS_ACO) out.accept(it.get());
                        for (DeferredItem<Item> it : FERRAMENTAS_TITANIO) out.accept(it.get());
                        for (DeferredItem<Item> it : FERRAMENTAS_CIBER) out.accept(it.get());
                        for (DeferredItem<BlockItem> it : ENERGY_ITEMS) out.accept(it.get());
                        out.accept(CABO_ITEM.get());
                        out.accept(BATERIA_ARMAZ_ITEM.get());
                        for (DeferredItem<ExtItem> it : BOTAS) out.accept(it.get());
                        for (DeferredItem<ExtItem> it : JETPACKS) out.accept(it.get());
                        for (DeferredItem<ExtItem> it : IMPLANTE_XP) out.accept(it.get());
                        for (DeferredItem<ExtItem> it : SCANNER) out.accept(it.get());
                        for (DeferredItem<ExtItem> it : SOLARES) out.accept(it.get());
                        for (DeferredItem<ExtItem> it : REATORES) out.accept(it.get());
                        for (DeferredItem<ExtItem> it : MANTIS) out.accept(it.get());
                        for (DeferredItem<ExtItem> it : CANHOES) out.accept(it.get());
                        for (DeferredItem<ExtItem> it : INJETORES) out.accept(it.get());
                        for (DeferredItem<ExtItem> it : PELES) out.accept(it.get());
                        // These five slot lists are wrapped in one temporary list so a single
                        // nested loop adds them.
                        for (List<DeferredItem<ExtItem>> lst : List.of(RESPIRACAO, ADRENALINA,
                                BOMBA_SANGUE, MICRORROTORES, REGULADOR))
                            for (DeferredItem<ExtItem> it : lst) out.accept(it.get());
                        out.accept(MATRIZ_CONTENCAO.get());
                        out.accept(NUCLEO_ESTELAR.get());
                        for (List<DeferredItem<ExtItem>> eyes : OLHOS)
                            for (DeferredItem<ExtItem> it : eyes) out.accept(it.get());
                        for (DeferredItem<Item> it : ROBOT_EGGS) out.accept(it.get());
                        // Batteries go in as the stacks built by BatteryItem.empty, not as default
                        // stacks of the item.
                        for (DeferredItem<BatteryItem> it : BATERIAS) out.accept(BatteryItem.empty(it.get()));
                        // Inline list of fabrication materials; a material declared above is shown
                        // only if named here.
                        for (DeferredItem<Item> it : List.of(SUCATA, LINGOTE_ACO, CARBONO,
                                COMP_COMUM, COMP_MELHORADO, COMP_ALTA, ENGRENAGENS, FIOS, NUCLEO_COMP,
                                MODULO_RAM, SOLDA, PLACA, CAPACITOR, MUSCULO, RESINA, LIGA, FLUIDO))
                            out.accept(it.get());
                        for (DeferredItem<Item> it : PIGMENTOS) out.accept(it.get());
                        out.accept(PIGMENTO_APOGEE.get());
                        out.accept(NEURALINK.get());
                        out.accept(ESPINHA.get());
                        out.accept(ACELERADOR.get());
                        for (DeferredItem<Item> it : VARIANT_NEURALINK) out.accept(it.get());
                        for (DeferredItem<Item> it : VARIANT_ESPINHA) out.accept(it.get());
                        for (DeferredItem<Item> it : VARIANT_ACELERADOR) out.accept(it.get());
                        out.accept(SINAL_ALERTA.get());
                        // Grades 1-3 antes dos bases T4.
                        for (List<DeferredItem<SandevistanItem>> lst : SANDEVISTAN_TIERS)
                            for (DeferredItem<SandevistanItem> it : lst) out.accept(it.get());
                        // The base models are added in variant order after all grade rows.
                        for (DeferredItem<SandevistanItem> it : SANDEVISTANS) out.accept(it.get());
                        // Tier-1 implants and chips come first, then the tier 2-3 implants and
                        // chips, then the medicines.
                        out.accept(ESTRUTURA_OSSEA.get());
                        out.accept(SISTEMA_NERVOSO.get());
                        out.accept(CORACAO_FERRO.get());
                        out.accept(PERNAS.get());
                        out.accept(BRACO_FERRO.get());
                        out.accept(LINK_NEURAL.get());
                        out.accept(CHIPWARE.get());
                        for (DeferredItem<ChipItem> c : CHIPS) out.accept(c.get());
                        for (DeferredItem<ImplantItem> it : BRACO_FERRO_T) out.accept(it.get());
                        for (DeferredItem<ImplantItem> it : PERNAS_T) out.accept(it.get());
                        for (DeferredItem<ImplantItem> it : ESTRUTURA_OSSEA_T) out.accept(it.get());
                        for (DeferredItem<ImplantItem> it : SISTEMA_NERVOSO_T) out.accept(it.get());
                        for (DeferredItem<ImplantItem> it : CORACAO_FERRO_T) out.accept(it.get());
                        for (DeferredItem<ChipItem> c : CHIPS_MARTIAL_T) out.accept(c.get());
                        for (DeferredItem<ChipItem> c : CHIPS_PAIN_T) out.accept(c.get());
                        for (DeferredItem<ChipItem> c : CHIPS_WALKER_T) out.accept(c.get());
                        for (DeferredItem<ChipItem> c : CHIPS_RAM_T) out.accept(c.get());
                        // Medicines are grouped by line, each with tiers 1-3 in order, after the
                        // empty syringe.
                        out.accept(SERINGA.get());
                        out.accept(ESTABILIZADOR.get());
                        out.accept(ESTABILIZADOR_2.get());
                        out.accept(ESTABILIZADOR_3.get());
                        out.accept(IMUNOSSUPRESSOR.get());
                        out.accept(IMUNOSSUPRESSOR_2.get());
                        out.accept(IMUNOSSUPRESSOR_3.get());
                        out.accept(PILULA.get());
                        out.accept(PILULA_2.get());
                        out.accept(PILULA_3.get());
                    })
                    .build());
}
