/*
 * Builds and caches the bench recipe lists, one per integer kind; each recipe is a list of
 * ingredient requirements plus an output stack. of(kind) is the entry point: the first call for a
 * kind runs build inside ConcurrentHashMap.computeIfAbsent, and every later call returns the same
 * unmodifiable list. build compares the kind against BenchBlock constants to pick the medicinal or
 * recycler set, and sends every other kind to assembly, which fills the largest set from shared
 * Req locals and index-parallel tables. accepts scans the list for a kind to decide whether a
 * stack may go into an input slot. req, recipe, join and cat are the small helpers that turn items
 * and counts into Req arrays and Recipe values.
 */
package com.nortaren.bench;

import com.nortaren.data.SandevistanData;
import com.nortaren.energy.BatteryItem;
import com.nortaren.registry.ModRegistries;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.registries.DeferredItem;

/**
 * Receitas da bancada, por tipo: 1 = médico, 2 = componentes, qualquer outro = montagem.
 * Cada lista é montada na primeira consulta e guardada em cache.
 */
public final class BenchRecipes {
    /**
     * Holder of static members only, so it is never instantiated.
     */
    private BenchRecipes() {}

    /** Linha de um slot de entrada: aceita qualquer item que bata {@code test}; pede {@code count}. */
    public record Req(Predicate<ItemStack> test, int count, ItemStack icon, String key) {}

    /**
     * Ingredients are kept in list order, one Req per input slot; the count of the output stack is
     * the number of items the recipe yields.
     */
    public record Recipe(List<Req> in, ItemStack out) {}

    /**
     * Keyed by the kind passed to of. Each distinct int gets its own entry, so two unknown kinds
     * each build and store a separate copy of the assembly list.
     */
    private static final Map<Integer, List<Recipe>> CACHE = new ConcurrentHashMap<>();

    /**
     * computeIfAbsent calls build at most once per key and stores its result. build never calls
     * of, so the computation never re-enters the map for another key while it runs.
     */
    public static List<Recipe> of(int kind) { return CACHE.computeIfAbsent(kind, BenchRecipes::build); }

    /** True se algum ingrediente de alguma receita deste tipo aceita o stack colocado num slot. */
    public static boolean accepts(int kind, ItemStack st) {
        // Linear scan over every Req of every recipe for the kind, stopping at the first predicate
        // that matches. The first call for a kind also pays for building its list. Only item
        // identity is tested here; the count on the stack plays no part.
        for (Recipe r : of(kind)) for (Req ing : r.in()) if (ing.test().test(st)) return true;
        return false;
    }

    /**
     * The Item is resolved through asItem once, when the Req is made, and the lambda captures it.
     * The test therefore compares the stack's item only and ignores its count and data.
     * DeferredItem holders and plain Items are both accepted because both are ItemLike. The icon
     * is a single-item stack, and key is left null.
     */
    private static Req req(ItemLike item, int count) {
        Item i = item.asItem();
        return new Req(s -> s.is(i), count, new ItemStack(i), null);
    }

    /**
     * Arrays.asList wraps the varargs array as a fixed-size list, so each recipe's ingredient list
     * cannot grow or shrink. For example, recipe(X, 2, a, b) yields ingredients [a, b] and an
     * output stack of 2 X.
     */
    private static Recipe recipe(ItemLike out, int count, Req... in) {
        return new Recipe(Arrays.asList(in), new ItemStack(out.asItem(), count));
    }

    /**
     * Puts first in front of rest. For example, join(p, a, b) gives [p, a, b], of length
     * rest.length + 1. The assembly tiers use it to place the consumed lower-tier item first.
     */
    private static Req[] join(Req first, Req... rest) {
        Req[] a = new Req[rest.length + 1]; a[0] = first;
        System.arraycopy(rest, 0, a, 1, rest.length); return a;
    }

    /**
     * Concatenates two arrays with a in front. For example, a of length 2 and b of length 4 give
     * an array of 6 with b starting at index 2.
     */
    private static Req[] cat(Req[] a, Req[] b) {
        Req[] r = new Req[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length); return r;
    }

    /**
     * Fills a fresh ArrayList for the kind and then freezes it. Only two kinds are matched
     * explicitly; every other value ends up in assembly.
     */
    private static List<Recipe> build(int kind) {
        List<Recipe> out = new ArrayList<>();

        // Medicinal kind. Higher tiers consume the tier below, so PILULA_3 can only be made after
        // PILULA and PILULA_2.
        if (kind == BenchBlock.MEDICINAL) {
            // Pílulas, imunossupressores e estabilizadores (3 tiers cada)
            out.add(recipe(ModRegistries.PILULA.get(), 2, req(Items.LILY_OF_THE_VALLEY, 2), req(Items.BLUE_ORCHID, 2), req(Items.SUGAR, 1)));
            // ModRegistries.SERINGA is passed as a holder rather than through get(); req resolves
            // it through asItem.
            out.add(recipe(ModRegistries.IMUNOSSUPRESSOR.get(), 1, req(ModRegistries.SERINGA, 1), req(Items.GLOW_BERRIES, 1), req(Items.SUGAR, 1), req(Items.ALLIUM, 2)));
            out.add(recipe(ModRegistries.ESTABILIZADOR.get(), 1, req(ModRegistries.SERINGA, 1), req(Items.HONEY_BOTTLE, 1), req(Items.FERMENTED_SPIDER_EYE, 1), req(Items.SUGAR, 1), req(Items.SWEET_BERRIES, 1)));
            // Two PILULA plus one azure bluet give two PILULA_2, so climbing a tier keeps the
            // number of pills the same. Two PILULA_3 therefore trace back to two base PILULA.
            out.add(recipe(ModRegistries.PILULA_2.get(), 2, req(ModRegistries.PILULA, 2), req(Items.AZURE_BLUET, 1)));
            out.add(recipe(ModRegistries.PILULA_3.get(), 2, req(ModRegistries.PILULA_2, 2), req(Items.GHAST_TEAR, 1)));
            out.add(recipe(ModRegistries.IMUNOSSUPRESSOR_2.get(), 1, req(ModRegistries.IMUNOSSUPRESSOR, 1), req(Items.HONEY_BOTTLE, 2), req(Items.SUGAR, 2), req(Items.FERMENTED_SPIDER_EYE, 1)));
            out.add(recipe(ModRegistries.IMUNOSSUPRESSOR_3.get(), 1, req(ModRegistries.IMUNOSSUPRESSOR_2.get(), 1), req(Items.PHANTOM_MEMBRANE, 1), req(Items.SUGAR, 3), req(Items.ALLIUM, 1)));
            out.add(recipe(ModRegistries.ESTABILIZADOR_2.get(), 1, req(ModRegistries.ESTABILIZADOR, 1), req(Items.HONEY_BOTTLE, 1), req(Items.CORNFLOWER, 2)));
            out.add(recipe(ModRegistries.ESTABILIZADOR_3.get(), 1, req(ModRegistries.ESTABILIZADOR_2.get(), 1), req(Items.BREEZE_ROD, 1), req(Items.SUGAR, 2), req(Items.CORNFLOWER, 1)));
        } else if (kind == BenchBlock.RECYCLER) {
            // Base da árvore a partir de itens vanilla (carvão → carbono → aço → componentes).
            out.add(recipe(ModRegistries.CARBONO.get(), 2, req(Items.COAL, 1)));
            // One coal gives two CARBONO and each steel ingot needs two, so a steel ingot costs
            // one iron ingot plus one coal.
            out.add(recipe(ModRegistries.LINGOTE_ACO.get(), 1, req(Items.IRON_INGOT, 1), req(ModRegistries.CARBONO.get(), 2)));
            // Two steel ingots give three common components. Traced back, three COMP_COMUM cost
            // two iron ingots and two coal.
            out.add(recipe(ModRegistries.COMP_COMUM.get(), 3, req(ModRegistries.LINGOTE_ACO.get(), 2)));
            // Consumes two COMP_COMUM and yields two COMP_MELHORADO. COMP_ALTA below in turn
            // consumes three COMP_MELHORADO, so each tier feeds the next.
            out.add(recipe(ModRegistries.COMP_MELHORADO.get(), 2, req(ModRegistries.LINGOTE_ACO.get(), 3), req(ModRegistries.COMP_COMUM.get(), 2), req(ModRegistries.SOLDA.get(), 1), req(ModRegistries.ALUMINIO.get(), 1)));
            out.add(recipe(ModRegistries.COMP_ALTA.get(), 2, req(ModRegistries.LINGOTE_ACO.get(), 4), req(ModRegistries.COMP_MELHORADO.get(), 3), req(ModRegistries.CAPACITOR.get(), 1), req(ModRegistries.FLUIDO.get(), 1), req(ModRegistries.TITANIO.get(), 1)));
            // Materiais intermediários
            out.add(recipe(ModRegistries.ENGRENAGENS.get(), 2,  req(ModRegistries.LINGOTE_ACO.get(), 1), req(ModRegistries.COMP_COMUM.get(), 2)));
            out.add(recipe(ModRegistries.FIOS.get(), 3,         req(Items.COPPER_INGOT, 2), req(ModRegistries.BORRACHA.get(), 1)));
            out.add(recipe(ModRegistries.LIGA.get(), 2,         req(ModRegistries.LINGOTE_ACO.get(), 2), req(Items.IRON_INGOT, 1), req(ModRegistries.CROMO.get(), 1)));
            // CROMO is listed after LIGA, which consumes it. List order has no effect on what can
            // be crafted, since every recipe stands alone.
            out.add(recipe(ModRegistries.CROMO.get(), 2,        req(Items.EMERALD, 1), req(ModRegistries.CARBONO.get(), 2)));
            out.add(recipe(ModRegistries.LIGA_CARBONO.get(), 1, req(ModRegistries.CARBONO.get(), 3), req(ModRegistries.RESINA.get(), 1)));
        } else {
            // The fallback branch: any kind that is neither MEDICINAL nor RECYCLER receives the
            // assembly recipes.
            assembly(out);
        }
        // List.copyOf returns an unmodifiable copy, so callers of of cannot change the cached
        // list. It would throw on a null element, and no builder adds a null recipe.
        return List.copyOf(out);
    }

    // Receitas de montagem: peles, peças, baterias, equipamentos, implantes, chips, módulos e Sandevistans.
    private static void assembly(List<Recipe> out) {
        // Peças base
        Req comum = req(ModRegistries.COMP_COMUM.get(),3),    melh = req(ModRegistries.COMP_MELHORADO.get(),3),
            alta = req(ModRegistries.COMP_ALTA.get(),3),      solda = req(ModRegistries.SOLDA.get(),1),
            cap = req(ModRegistries.CAPACITOR.get(),1),       placa = req(ModRegistries.PLACA.get(),1),
            musc2 = req(ModRegistries.MUSCULO.get(),2),       mot = req(ModRegistries.MOTOR.get(),1),
            bateria = req(ModRegistries.BATERIA.get(),1),     liga = req(ModRegistries.LIGA.get(),1),
            eng = req(ModRegistries.ENGRENAGENS.get(),1),     eng2 = req(ModRegistries.ENGRENAGENS.get(),2),
            fios2 = req(ModRegistries.FIOS.get(),2),          fibra = req(ModRegistries.FIBRA.get(),1),
            wafer = req(ModRegistries.WAFER.get(),1),         resina = req(ModRegistries.RESINA.get(),1),
            fluido = req(ModRegistries.FLUIDO.get(),1),       chip = req(ModRegistries.CHIP.get(),1);

        // Peles (6 tiers)
        out.add(recipe(ModRegistries.PELES.get(0).get(), 1,
                req(Items.IRON_INGOT,6), req(ModRegistries.BORRACHA.get(),2), req(ModRegistries.FIOS.get(),2), req(ModRegistries.RESINA.get(),1)));
        // PELES is indexed by tier, starting at 0. Each tier swaps the base metal and raises the
        // counts of rubber, wire and resin.
        out.add(recipe(ModRegistries.PELES.get(1).get(), 1,
                req(ModRegistries.CHUMBO.get(),6), req(ModRegistries.BORRACHA.get(),3), req(ModRegistries.FIOS.get(),2), req(ModRegistries.RESINA.get(),1)));
        out.add(recipe(ModRegistries.PELES.get(2).get(), 1,
                req(ModRegistries.LINGOTE_ACO.get(),6), req(ModRegistries.BORRACHA.get(),3), req(ModRegistries.FIOS.get(),3),
                req(ModRegistries.RESINA.get(),2), req(ModRegistries.COMP_COMUM.get(),2)));
        out.add(recipe(ModRegistries.PELES.get(3).get(), 1,
                req(Items.DIAMOND,4), req(ModRegistries.BORRACHA.get(),4), req(ModRegistries.FIOS.get(),3),
                req(ModRegistries.RESINA.get(),2), req(ModRegistries.COMP_MELHORADO.get(),2)));
        out.add(recipe(ModRegistries.PELES.get(4).get(), 1,
                req(ModRegistries.TITANIO.get(),6), req(ModRegistries.BORRACHA.get(),4), req(ModRegistries.FIOS.get(),4),
                req(ModRegistries.RESINA.get(),3), req(ModRegistries.COMP_ALTA.get(),2)));
        // The top skin is the only one that takes netherite and LIGA_CARBONO, and it needs three
        // COMP_ALTA.
        out.add(recipe(ModRegistries.PELES.get(5).get(), 1,
                req(Items.NETHERITE_INGOT,2), req(ModRegistries.LIGA_CARBONO.get(),2), req(ModRegistries.BORRACHA.get(),5),
                req(ModRegistries.FIOS.get(),4), req(ModRegistries.RESINA.get(),3), req(ModRegistries.COMP_ALTA.get(),3)));

        // Peças intermediárias
        out.add(recipe(ModRegistries.TRANSFORMADOR.get(),  1, req(ModRegistries.BOBINA.get(),2), req(ModRegistries.CHAPA_ACO.get(),2), req(ModRegistries.FIOS.get(),1)));
        // BOBINA appears in TRANSFORMADOR, CONTATOR and RELE, which are then consumed by the
        // reactor, cannon and injector recipes further down.
        out.add(recipe(ModRegistries.CONTATOR.get(),       1, req(ModRegistries.BOBINA.get(),1), req(Items.COPPER_INGOT,2), req(ModRegistries.PLASTICO.get(),1)));
        out.add(recipe(ModRegistries.RELE.get(),           1, req(ModRegistries.BOBINA.get(),1), req(Items.IRON_NUGGET,2), req(ModRegistries.PLASTICO.get(),1), req(Items.REDSTONE,1)));
        // The shared solda Req always means one SOLDA. It can sit inside many recipes because a
        // Req holds no mutable state.
        out.add(recipe(ModRegistries.MICRO_COMPUTADOR.get(),1,
                req(ModRegistries.NUCLEO_COMP.get(),1), req(ModRegistries.WAFER.get(),1), req(ModRegistries.PLACA.get(),1),
                req(ModRegistries.CHIP.get(),1), req(ModRegistries.TRANSISTOR.get(),2), req(ModRegistries.PLASTICO.get(),1), solda));
        out.add(recipe(ModRegistries.TURBINA_AR.get(),    1,
                req(ModRegistries.VENTOINHA.get(),2), req(ModRegistries.MOTOR.get(),1), req(ModRegistries.PLACA_ALUMINIO.get(),3),
                req(ModRegistries.ROLAMENTO.get(),1), req(ModRegistries.FLUIDO.get(),1)));
        out.add(recipe(ModRegistries.TURBINA_JATO.get(),  1,
                req(ModRegistries.TITANIO.get(),3), req(ModRegistries.MOTOR.get(),1), req(ModRegistries.VENTOINHA.get(),2),
                req(ModRegistries.ROLAMENTO.get(),2), req(ModRegistries.LIGA_CARBONO.get(),1), req(ModRegistries.CHAPA_ACO.get(),3)));
        // NUCLEO_COMP is built from COMP_MELHORADO, PLACA, a capacitor, a wafer and a cooler. From
        // here on, the nucleo local is one of these.
        out.add(recipe(ModRegistries.NUCLEO_COMP.get(),   1,
                req(ModRegistries.COMP_MELHORADO.get(),2), req(ModRegistries.PLACA.get(),2), cap, req(ModRegistries.WAFER.get(),1), req(ModRegistries.COOLER.get(),1)));
        out.add(recipe(ModRegistries.MODULO_RAM.get(),    1, req(ModRegistries.PLACA.get(),2), cap, req(ModRegistries.COMP_MELHORADO.get(),1)));

        // Baterias (5 tiers): a partir do tier 2, consomem a bateria do tier anterior
        Req cap2 = req(ModRegistries.CAPACITOR.get(), 2);
        // bat2 asks for two BATERIA parts, which is different from the tiered battery items that
        // ModRegistries.battery returns.
        Req bat2 = req(ModRegistries.BATERIA.get(), 2);
        Req lt2  = req(ModRegistries.LITIO.get(), 2);
        Req fus  = req(ModRegistries.FUSIVEL.get(), 1);
        // Battery recipes use new Recipe directly because their output is the stack returned by
        // BatteryItem.empty, not the plain new ItemStack that recipe builds.
        out.add(new Recipe(Arrays.asList(comum, bateria, placa, solda, lt2), BatteryItem.empty(ModRegistries.battery(1))));
        // From this tier on, the last ingredient is one battery of the tier below; battery(1)
        // feeds tier 2.
        out.add(new Recipe(Arrays.asList(req(ModRegistries.COMP_COMUM.get(), 2), req(ModRegistries.COMP_MELHORADO.get(), 2), bat2, placa, solda, lt2, req(ModRegistries.battery(1), 1)), BatteryItem.empty(ModRegistries.battery(2))));
        out.add(new Recipe(Arrays.asList(melh, cap2, bat2, liga, solda, lt2, fus, req(ModRegistries.battery(2), 1)), BatteryItem.empty(ModRegistries.battery(3))));
        out.add(new Recipe(Arrays.asList(alta, cap2, bat2, liga, fluido, req(ModRegistries.LITIO.get(), 3), fus, req(ModRegistries.battery(3), 1)), BatteryItem.empty(ModRegistries.battery(4))));
        // The tier 5 battery takes a single BATERIA part (bateria), not bat2, plus four LITIO, a
        // NUCLEO_COMP and the tier 4 battery.
        out.add(new Recipe(Arrays.asList(alta, req(ModRegistries.NUCLEO_COMP.get(), 1), cap2, fluido, liga, bateria, req(ModRegistries.LITIO.get(), 4), fus, req(ModRegistries.battery(4), 1)), BatteryItem.empty(ModRegistries.battery(5))));

        // Further shared Reqs; the digit in a name is the required count. melh2 and alta2 need two
        // components each, while melh and alta need three.
        Req wafer2 = req(ModRegistries.WAFER.get(), 2);
        Req nucleo = req(ModRegistries.NUCLEO_COMP.get(), 1);
        Req matriz = req(ModRegistries.MATRIZ_CONTENCAO.get(), 1);
        Req olho1 = req(Items.SPIDER_EYE, 1);
        Req melh2 = req(ModRegistries.COMP_MELHORADO.get(), 2);
        Req alta2 = req(ModRegistries.COMP_ALTA.get(), 2);
        Req placa2 = req(ModRegistries.PLACA.get(), 2);

        // Botas
        out.add(recipe(ModRegistries.BOTAS.get(0).get(),1, musc2, mot, req(ModRegistries.TURBINA_AR.get(),1), req(ModRegistries.LIGA.get(),2),
                cap, melh2, req(Items.BLAZE_ROD,2), req(ModRegistries.CHAPA_ACO.get(),3)));
        // The boot, jetpack and XP implant chains below each list the previous tier as their first
        // ingredient.
        out.add(recipe(ModRegistries.BOTAS.get(1).get(),1, req(ModRegistries.BOTAS.get(0).get(),1), musc2, melh,
                cap, req(ModRegistries.TURBINA_AR.get(),1), req(Items.BLAZE_ROD,2), chip));
        out.add(recipe(ModRegistries.BOTAS.get(2).get(),1, req(ModRegistries.BOTAS.get(1).get(),1), musc2, alta,
                cap, req(ModRegistries.TURBINA_AR.get(),1), req(Items.BLAZE_ROD,2), chip));

        // Jetpacks
        out.add(recipe(ModRegistries.JETPACKS.get(0).get(),1, req(ModRegistries.LIGA.get(),3), mot,
                req(ModRegistries.TURBINA_JATO.get(),1), fluido, cap2, melh,
                req(Items.BLAZE_ROD,4), req(ModRegistries.FIOS.get(),1),
                req(ModRegistries.PLACA.get(),3), req(ModRegistries.CHAPA_ACO.get(),6)));
        // The first jetpack tier uses three LIGA and six CHAPA_ACO; the upgrade consumes it and
        // adds a NUCLEO_COMP.
        out.add(recipe(ModRegistries.JETPACKS.get(1).get(),1, req(ModRegistries.JETPACKS.get(0).get(),1),
                req(ModRegistries.LIGA.get(),2), alta2, fluido, req(ModRegistries.TURBINA_JATO.get(),1),
                req(Items.BLAZE_ROD,4), req(ModRegistries.FIOS.get(),1), req(ModRegistries.PLACA.get(),3),
                req(ModRegistries.CHAPA_ACO.get(),6), nucleo));
        out.add(recipe(ModRegistries.JETPACKS.get(2).get(),1, req(ModRegistries.JETPACKS.get(1).get(),1),
                alta, nucleo, cap2, req(ModRegistries.TURBINA_JATO.get(),1),
                req(Items.BLAZE_ROD,4), req(ModRegistries.FIOS.get(),1), req(ModRegistries.PLACA.get(),3),
                req(ModRegistries.CHAPA_ACO.get(),6)));

        // Implantes de XP
        out.add(recipe(ModRegistries.IMPLANTE_XP.get(0).get(),1, wafer, placa, resina, comum,
                req(Items.EXPERIENCE_BOTTLE,1)));
        // Each XP implant tier adds one more experience bottle and a CHIP to the previous implant.
        out.add(recipe(ModRegistries.IMPLANTE_XP.get(1).get(),1, req(ModRegistries.IMPLANTE_XP.get(0).get(),1),
                melh, cap, req(Items.EXPERIENCE_BOTTLE,1), chip));
        out.add(recipe(ModRegistries.IMPLANTE_XP.get(2).get(),1, req(ModRegistries.IMPLANTE_XP.get(1).get(),1),
                alta, cap, req(Items.EXPERIENCE_BOTTLE,1), chip));

        // Scanner (3 tiers)
        out.add(recipe(ModRegistries.SCANNER.get(0).get(),1, req(ModRegistries.WAFER.get(),2),
                req(ModRegistries.PLACA.get(),2), req(ModRegistries.COMP_MELHORADO.get(),2),
                req(ModRegistries.CAPACITOR.get(),1), matriz, req(ModRegistries.SENSOR.get(),2),
                req(ModRegistries.FIBRA_OPTICA.get(),2)));
        // The scanner tiers reuse matriz, so MATRIZ_CONTENCAO is needed once per tier, three in
        // total for the top scanner.
        out.add(recipe(ModRegistries.SCANNER.get(1).get(),1, req(ModRegistries.SCANNER.get(0).get(),1),
                req(ModRegistries.COMP_ALTA.get(),2), req(ModRegistries.CAPACITOR.get(),1), matriz));
        out.add(recipe(ModRegistries.SCANNER.get(2).get(),1, req(ModRegistries.SCANNER.get(1).get(),1),
                alta, nucleo, matriz));

        // Lentes (4 tipos × 3 tiers)
        out.add(recipe(ModRegistries.OLHOS.get(0).get(0).get(),1, wafer2, mot, placa, comum,
                olho1, req(ModRegistries.SENSOR.get(),1), req(ModRegistries.FIBRA_OPTICA.get(),1)));
        // OLHOS is indexed first by lens type and then by tier. These four recipes each build tier
        // 0 of one type, with a different set of parts.
        out.add(recipe(ModRegistries.OLHOS.get(1).get(0).get(),1, wafer, placa2, req(ModRegistries.COMP_MELHORADO.get(),2),
                cap, req(ModRegistries.FIOS.get(),2), olho1, req(ModRegistries.SENSOR.get(),1), req(ModRegistries.FIBRA_OPTICA.get(),1)));
        out.add(recipe(ModRegistries.OLHOS.get(2).get(0).get(),1, wafer2, cap2, req(ModRegistries.COMP_MELHORADO.get(),3),
                placa, olho1, req(ModRegistries.SENSOR.get(),1), req(ModRegistries.FIBRA_OPTICA.get(),1)));
        out.add(recipe(ModRegistries.OLHOS.get(3).get(0).get(),1, wafer2, fluido, placa, req(ModRegistries.COMP_MELHORADO.get(),2),
                req(ModRegistries.FIOS.get(),2), olho1, req(ModRegistries.SENSOR.get(),1), req(ModRegistries.FIBRA_OPTICA.get(),1)));

        // Lentes — tier 2 e tier 3, montados a partir do nível anterior + peças + olho de aranha
        Req[][] eyeT2 = { { wafer, melh2, mot }, { placa2, melh2, fios2 }, { cap2, melh2, fluido },
                          { wafer, melh2, fluido } };
        // eyeT2 and eyeT3 each hold one row per lens type, in the same order as OLHOS, and the
        // loop below reads row t for type t.
        Req[][] eyeT3 = { { wafer2, alta2, placa }, { alta2, cap2, nucleo }, { alta, cap2, nucleo },
                          { alta2, placa2, nucleo } };
        // The bound of 4 is fixed, so both tables and OLHOS need at least four types, each with
        // three tiers.
        for (int t = 0; t < 4; t++) {
            // Tier 1 inputs are the tier 0 lens, then the eyeT2 row, then one spider eye. For t =
            // 1 this gives [OLHOS[1][0]×1, placa2, melh2, fios2, olho1], five slots in total.
            List<Req> in = new ArrayList<>(); in.add(req(ModRegistries.OLHOS.get(t).get(0).get(),1));
            in.addAll(Arrays.asList(eyeT2[t])); in.add(olho1);
            out.add(recipe(ModRegistries.OLHOS.get(t).get(1).get(),1, in.toArray(new Req[0])));

            // Tier 2 adds a chip after the spider eye. For t = 0 this gives [OLHOS[0][1]×1,
            // wafer2, alta2, placa, olho1, chip], six slots.
            List<Req> in3 = new ArrayList<>(); in3.add(req(ModRegistries.OLHOS.get(t).get(1).get(),1));
            in3.addAll(Arrays.asList(eyeT3[t])); in3.add(olho1); in3.add(chip);
            out.add(recipe(ModRegistries.OLHOS.get(t).get(2).get(),1, in3.toArray(new Req[0])));
        }

        // Bobina supercondutora, matriz de contenção e núcleo estelar
        Req bobSuper = req(ModRegistries.BOBINA_SUPER.get(),1), ligCarb = req(ModRegistries.LIGA_CARBONO.get(),1);
        Req beacon = req(Items.BEACON,1), star = req(Items.NETHER_STAR,1);
        Req estelar = req(ModRegistries.NUCLEO_ESTELAR.get(),1);

        // BOBINA_SUPER, MATRIZ_CONTENCAO and NUCLEO_ESTELAR depend on each other in that order;
        // the star core consumes one of each of the other two.
        out.add(recipe(ModRegistries.BOBINA_SUPER.get(),1, req(ModRegistries.TITANIO.get(),3),
                req(ModRegistries.BOBINA.get(),2), ligCarb, cap2, req(ModRegistries.FLUIDO.get(),2)));
        out.add(recipe(ModRegistries.MATRIZ_CONTENCAO.get(),1, alta, nucleo, wafer2, cap2, placa, req(ModRegistries.LIGA_CARBONO.get(),2)));
        // A star core costs a nether star and a beacon, besides one superconducting coil, one
        // containment matrix and three COMP_ALTA.
        out.add(recipe(ModRegistries.NUCLEO_ESTELAR.get(),1, star, beacon, bobSuper, matriz, alta));

        // Reatores (4 tiers)
        out.add(recipe(ModRegistries.REATORES.get(0).get(),1, estelar, matriz,
                req(ModRegistries.LIGA.get(),3), req(ModRegistries.FLUIDO.get(),2),
                req(ModRegistries.TRANSFORMADOR.get(),1), req(ModRegistries.CONTATOR.get(),1), fus));
        // Each reactor tier consumes the one below it. The first tier consumes a NUCLEO_ESTELAR,
        // and the last consumes two more.
        out.add(recipe(ModRegistries.REATORES.get(1).get(),1, req(ModRegistries.REATORES.get(0).get(),1), star, bobSuper, matriz));
        out.add(recipe(ModRegistries.REATORES.get(2).get(),1, req(ModRegistries.REATORES.get(1).get(),1),
                star, beacon, req(ModRegistries.BOBINA_SUPER.get(),2), req(ModRegistries.MATRIZ_CONTENCAO.get(),2)));
        out.add(recipe(ModRegistries.REATORES.get(3).get(),1, req(ModRegistries.REATORES.get(2).get(),1),
                req(ModRegistries.NUCLEO_ESTELAR.get(),2), req(ModRegistries.BOBINA_SUPER.get(),2),
                req(ModRegistries.MATRIZ_CONTENCAO.get(),2), alta));

        // Jetpack de 4.º nível
        out.add(recipe(ModRegistries.JETPACKS.get(3).get(),1, req(ModRegistries.JETPACKS.get(2).get(),1),
                star, bobSuper, matriz, alta, nucleo, req(ModRegistries.TURBINA_JATO.get(),1)));

        // Solares (3 tiers)
        out.add(recipe(ModRegistries.SOLARES.get(0).get(),1, req(ModRegistries.PAINEL_SOLAR.get(),1),
                placa2, wafer, melh2, cap));
        out.add(recipe(ModRegistries.SOLARES.get(1).get(),1, req(ModRegistries.SOLARES.get(0).get(),1),
                req(ModRegistries.PAINEL_SOLAR.get(),1), melh, chip));
        out.add(recipe(ModRegistries.SOLARES.get(2).get(),1, req(ModRegistries.SOLARES.get(1).get(),1),
                req(ModRegistries.PAINEL_SOLAR.get(),1), alta, cap, chip));

        // Mantis (4 tiers)
        Req liga2 = req(ModRegistries.LIGA.get(),2);
        // The first Mantis tier consumes an ESPADA_CIBER, and the second tier consumes another one
        // along with the first tier.
        out.add(recipe(ModRegistries.MANTIS.get(0).get(),1, req(ModRegistries.ESPADA_CIBER.get(),1), req(ModRegistries.CHAPA_ACO.get(),5),
                liga2, musc2, mot, alta, req(ModRegistries.CHIP.get(),3)));
        out.add(recipe(ModRegistries.MANTIS.get(1).get(),1, req(ModRegistries.MANTIS.get(0).get(),1), alta,
                liga2, mot, req(ModRegistries.ESPADA_CIBER.get(),1), nucleo));
        out.add(recipe(ModRegistries.MANTIS.get(2).get(),1, req(ModRegistries.MANTIS.get(1).get(),1), alta,
                req(ModRegistries.LIGA.get(),3), fluido));
        out.add(recipe(ModRegistries.MANTIS.get(3).get(),1, req(ModRegistries.MANTIS.get(2).get(),1),
                req(Items.ECHO_SHARD,3), req(ModRegistries.LIGA_CARBONO.get(),2), alta, matriz, nucleo,
                req(ModRegistries.LIGA.get(),3)));

        // Injetores (3 tiers)
        out.add(recipe(ModRegistries.INJETORES.get(0).get(),1, req(ModRegistries.SERINGA.get(),2), mot,
                req(ModRegistries.RELE.get(),1), placa, resina, cap, melh2));
        // Injector, breathing and cannon upgrades follow one pattern: previous tier, then melh or
        // alta, then extras.
        out.add(recipe(ModRegistries.INJETORES.get(1).get(),1, req(ModRegistries.INJETORES.get(0).get(),1), melh, wafer, chip));
        out.add(recipe(ModRegistries.INJETORES.get(2).get(),1, req(ModRegistries.INJETORES.get(1).get(),1), alta, nucleo, chip));

        // Respiração (3 tiers)
        out.add(recipe(ModRegistries.RESPIRACAO.get(0).get(),1, req(Items.PRISMARINE_SHARD,4),
                req(Items.GLASS_BOTTLE,2), mot, placa, melh2, cap));
        // The breathing upgrades use a heart of the sea and then a conduit as their tier-specific
        // vanilla parts.
        out.add(recipe(ModRegistries.RESPIRACAO.get(1).get(),1, req(ModRegistries.RESPIRACAO.get(0).get(),1),
                req(Items.HEART_OF_THE_SEA,1), melh, fluido, chip));
        out.add(recipe(ModRegistries.RESPIRACAO.get(2).get(),1, req(ModRegistries.RESPIRACAO.get(1).get(),1),
                req(Items.CONDUIT,1), alta, nucleo, chip));

        // Reguladores de emergência
        out.add(recipe(ModRegistries.ADRENALINA.get(0).get(), 1,
                req(ModRegistries.SERINGA.get(),2), req(Items.GLOWSTONE_DUST,4), req(Items.REDSTONE,4), mot, melh2, cap));
        // Each emergency regulator below has a single recipe for index 0 of its group.
        out.add(recipe(ModRegistries.BOMBA_SANGUE.get(0).get(), 1,
                req(ModRegistries.CORACAO_FERRO.get(),1), req(Items.GHAST_TEAR,1), mot, melh, fluido));
        out.add(recipe(ModRegistries.MICRORROTORES.get(0).get(), 1,
                req(ModRegistries.ENGRENAGENS.get(),2), mot, req(ModRegistries.FIOS.get(),2), melh2, cap));
        out.add(recipe(ModRegistries.REGULADOR.get(0).get(), 1,
                req(ModRegistries.SERINGA.get(),1), req(Items.GOLDEN_APPLE,1), nucleo, melh, chip));

        // Canhões (3 tiers)
        out.add(recipe(ModRegistries.CANHOES.get(0).get(),1, req(Items.DISPENSER,1),
                req(ModRegistries.CHAPA_ACO.get(),6), req(Items.TNT,2), mot, req(ModRegistries.CONTATOR.get(),1), cap, melh, chip));
        // Cannon upgrades each need three LIGA and more TNT: two for the middle tier and four for
        // the top.
        out.add(recipe(ModRegistries.CANHOES.get(1).get(),1, req(ModRegistries.CANHOES.get(0).get(),1),
                alta, req(ModRegistries.LIGA.get(),3), mot, req(Items.TNT,2)));
        out.add(recipe(ModRegistries.CANHOES.get(2).get(),1, req(ModRegistries.CANHOES.get(1).get(),1),
                alta, req(ModRegistries.LIGA.get(),3), nucleo, req(Items.TNT,4), chip));

        // Implantes por slot (3 tiers cada): tier 2 e 3 consomem o tier anterior
        int[] slots = { 1, 7, 4, 5, 6 };
        // slots, t1, t2 and t3 are parallel: entry i of each table belongs to the implant slot
        // slots[i]. All four therefore need the same length, currently five.
        Req[][] t1 = { { musc2, mot, bateria, liga, solda },
                       { musc2, req(ModRegistries.ENGRENAGENS.get(),2), mot, solda },
                       { req(ModRegistries.LIGA.get(),2), req(ModRegistries.RESINA.get(),2), eng, solda },
                       { fios2, req(ModRegistries.FIBRA.get(),2), resina, solda },
                       { musc2, bateria, fluido, placa, solda } };
        // The tier 2 rows drop some tier 1 parts, since that recipe also consumes the tier 1
        // implant plus melh.
        Req[][] t2 = { { musc2, mot, liga, solda }, { musc2, eng2, solda },
                       { req(ModRegistries.LIGA.get(),2), req(ModRegistries.RESINA.get(),2), solda },
                       { fios2, req(ModRegistries.FIBRA.get(),2), solda },
                       { musc2, bateria, fluido, solda } };
        // Every tier 3 row contains cap and solda. The loop also adds the tier 2 implant, alta and
        // chip in front of the row.
        Req[][] t3 = { { musc2, liga, cap, solda }, { musc2, eng, cap, solda },
                       { req(ModRegistries.LIGA.get(),2), resina, cap, solda },
                       { fios2, wafer, cap, solda }, { musc2, cap, placa, solda } };
        // Each pass adds three recipes for one slot number, using tierImplant(slot, tier) as both
        // the output and the next tier's first input.
        for (int i = 0; i < slots.length; i++) {
            // These flags only choose the base1 parts; the numbers are matched as literals against
            // the values in slots.
            boolean leg = slots[i] == 7;
            boolean heart = slots[i] == 6;
            boolean bone = slots[i] == 4;
            boolean nerve = slots[i] == 5;
            // Slot 4 takes six COMP_COMUM and three bones; slots 5 and 6 take melh; slot 7 takes
            // melh and an iron ingot; any other slot, here 1, takes comum.
            Req[] base1 = bone ? new Req[]{ req(ModRegistries.COMP_COMUM.get(),6), req(Items.BONE,3) }
                    : nerve ? new Req[]{ melh }
                    : leg ? new Req[]{ melh, req(Items.IRON_INGOT,1) } : heart ? new Req[]{ melh } : new Req[]{ comum };
            // Tier 1 is base1 followed by t1[i]. For slot 4 (i = 2) that is [COMP_COMUM×6, BONE×3,
            // LIGA×2, RESINA×2, eng, solda], six slots.
            out.add(new Recipe(Arrays.asList(cat(base1, t1[i])), new ItemStack(ModRegistries.tierImplant(slots[i], 1))));
            // Tier 2 is [tier 1 implant, melh] followed by t2[i]. For slot 5 (i = 3) that is
            // [implant×1, melh, fios2, FIBRA×2, solda].
            out.add(new Recipe(Arrays.asList(cat(join(req(ModRegistries.tierImplant(slots[i], 1), 1), melh), t2[i])),
                    new ItemStack(ModRegistries.tierImplant(slots[i], 2))));
            // Tier 3 is [tier 2 implant, alta, chip] followed by t3[i], so every implant chain
            // ends with one CHIP consumed.
            out.add(new Recipe(Arrays.asList(cat(join(req(ModRegistries.tierImplant(slots[i], 2), 1), alta, chip), t3[i])),
                    new ItemStack(ModRegistries.tierImplant(slots[i], 3))));
        }

        // Link neural e Chipware
        out.add(recipe(ModRegistries.LINK_NEURAL.get(), 1, req(ModRegistries.WAFER.get(),2), req(ModRegistries.FIBRA.get(),2),
                resina, placa, chip, solda, req(ModRegistries.COMP_COMUM.get(),1), req(ModRegistries.FIBRA_OPTICA.get(),2),
                req(ModRegistries.MICRO_COMPUTADOR.get(),1)));
        // CHIPWARE consumes a MICRO_COMPUTADOR; the chip loop below then asks for one CHIPWARE per
        // tier 1 chip.
        out.add(recipe(ModRegistries.CHIPWARE.get(), 1, chip, req(ModRegistries.MICRO_COMPUTADOR.get(),1), wafer,
                fibra, req(ModRegistries.PLACA.get(),2), req(ModRegistries.COMP_COMUM.get(),2), solda, cap));

        // Chips: tier 1 sempre; tiers 2 e 3 só para tipos com tiers
        Req chipware = req(ModRegistries.CHIPWARE.get(),1);
        // comum2 means two COMP_COMUM, unlike the shared comum, which needs three.
        Req comum2 = req(ModRegistries.COMP_COMUM.get(),2);
        // One row per entry of CHIPTYPES, in the same order; row i supplies the type-specific
        // parts of chip type CHIPTYPES[i].
        Req[][] chipBase = { { req(ModRegistries.MUSCULO.get(),1), bateria, cap, mot, solda, placa },
            { req(ModRegistries.ESTABILIZADOR.get(),1), wafer, resina, placa, solda, fibra },
            { mot, req(ModRegistries.COOLER.get(),1), eng2, liga, solda },
            { mot, req(ModRegistries.MUSCULO.get(),1), eng, cap, solda, placa },
            { req(ModRegistries.MODULO_RAM.get(),2), placa, cap, solda, bateria } };
        // The chip type numbers are passed as they stand to chipItem and
        // SandevistanData.chipHasTiers.
        int[] CHIPTYPES = { 1, 2, 3, 4, 5 };
        // Every type gets a tier 1 recipe; tiers 2 and 3 are added only where chipHasTiers says
        // so.
        for (int i = 0; i < CHIPTYPES.length; i++) {
            int ct = CHIPTYPES[i];
            // Tier 1 is [chipware, comum2] followed by the type's chipBase row. For type 3 that
            // gives [chipware, comum2, mot, COOLER×1, eng2, liga, solda].
            out.add(new Recipe(Arrays.asList(cat(join(chipware, comum2), chipBase[i])),
                    new ItemStack(ModRegistries.chipItem(ct, 1))));
            // When chipHasTiers is false for a type, only its tier 1 chip exists in this list.
            if (SandevistanData.chipHasTiers(ct)) {
                // Type 5 swaps the two PLACA for two MODULO_RAM in its upgrade extras, and its
                // tier 2 extras also trade fibra for placa.
                boolean ram = ct == 5;
                // e2 and e3 differ only in their last parts: fibra at tier 2 against wafer at tier
                // 3. The RAM variant also reorders them.
                Req[] e2 = ram ? new Req[]{ req(ModRegistries.MODULO_RAM.get(),2), cap, solda, placa }
                        : new Req[]{ req(ModRegistries.PLACA.get(),2), cap, solda, fibra };
                Req[] e3 = ram ? new Req[]{ req(ModRegistries.MODULO_RAM.get(),2), cap, wafer, solda }
                        : new Req[]{ req(ModRegistries.PLACA.get(),2), cap, wafer, solda };
                // Tier 2 is [tier 1 chip, melh] followed by e2. For type 5 that gives
                // [chip(5,1)×1, melh, MODULO_RAM×2, cap, solda, placa].
                out.add(new Recipe(Arrays.asList(cat(join(req(ModRegistries.chipItem(ct, 1),1), melh), e2)),
                        new ItemStack(ModRegistries.chipItem(ct, 2))));
                // Tier 3 is [tier 2 chip, alta] followed by e3, so reaching tier 3 consumes the
                // chip made at tier 2.
                out.add(new Recipe(Arrays.asList(cat(join(req(ModRegistries.chipItem(ct, 2),1), alta), e3)),
                        new ItemStack(ModRegistries.chipItem(ct, 3))));
            }
        }

        // Arsenais
        out.add(recipe(ModRegistries.MULTITOOL.get(),1, req(ModRegistries.PICARETA_CIBER.get(),1),
                req(ModRegistries.MACHADO_CIBER.get(),1), req(ModRegistries.PA_CIBER.get(),1),
                req(Items.DIAMOND,3), req(ModRegistries.LIGA.get(),3), req(ModRegistries.LINGOTE_ACO.get(),4), nucleo));

        // Módulos (Mk I)
        out.add(recipe(ModRegistries.MOD_VELOCIDADE.get(0).get(),1,
                mot, cap, req(ModRegistries.LINGOTE_ACO.get(),2), chip, req(Items.REDSTONE,4)));
        out.add(recipe(ModRegistries.MOD_DANO.get(0).get(),1,
                liga2, fios2, req(ModRegistries.LINGOTE_ACO.get(),2), chip, req(Items.DIAMOND,1)));
        out.add(recipe(ModRegistries.MOD_EFICIENCIA.get(0).get(),1,
                mot, fios2, placa, req(ModRegistries.LINGOTE_ACO.get(),2), chip));
        out.add(recipe(ModRegistries.MOD_FORTUNA.get(0).get(),1,
                nucleo, req(Items.EMERALD,4), req(Items.DIAMOND,2), req(ModRegistries.CHIP.get(),2), req(ModRegistries.LINGOTE_ACO.get(),3)));
        out.add(recipe(ModRegistries.MOD_DURAB.get(0).get(),1,
                chip, cap, req(ModRegistries.LINGOTE_ACO.get(),2), liga2, req(Items.OBSIDIAN,1)));
        out.add(recipe(ModRegistries.MOD_CONGELANTE.get(0).get(),1,
                chip, cap, req(ModRegistries.LINGOTE_ACO.get(),2), req(Items.BLUE_ICE,2), req(Items.SNOW_BLOCK,4)));
        out.add(recipe(ModRegistries.MOD_VENENOSO.get(0).get(),1,
                chip, cap, req(ModRegistries.LINGOTE_ACO.get(),2), req(Items.SPIDER_EYE,4), req(Items.FERMENTED_SPIDER_EYE,2)));
        out.add(recipe(ModRegistries.MOD_WITHER.get(0).get(),1,
                chip, cap, req(ModRegistries.LINGOTE_ACO.get(),2), req(Items.WITHER_ROSE,2), req(Items.SOUL_SAND,4)));
        out.add(recipe(ModRegistries.MOD_TROVAO.get(0).get(),1,
                chip, cap, req(ModRegistries.LINGOTE_ACO.get(),2), req(Items.LIGHTNING_ROD,2), req(Items.COPPER_BLOCK,1)));
        // Upgrades (Mk II e III): módulo do nível anterior + peças + materiais próprios do módulo
        Req[][] upT2 = { { req(Items.REDSTONE_BLOCK,1) }, { req(Items.DIAMOND,2) }, { req(Items.AMETHYST_SHARD,4) },
                         { req(Items.EMERALD,4) }, { req(Items.OBSIDIAN,2), req(Items.DIAMOND,1) },
                         { req(Items.BLUE_ICE,4), req(Items.DIAMOND,1) }, { req(Items.FERMENTED_SPIDER_EYE,4), req(Items.DIAMOND,1) },
                         { req(Items.SOUL_SAND,8), req(Items.DIAMOND,1) }, { req(Items.LIGHTNING_ROD,2), req(Items.DIAMOND,1) } };
        // upT2 and upT3 are read by the index of the MODULOS group. The row order must follow the
        // group order, and each group needs a row, or the lookup throws.
        Req[][] upT3 = { { req(Items.GLOWSTONE,2) }, { req(Items.NETHERITE_INGOT,1), req(Items.DIAMOND,2) }, { req(Items.DIAMOND,2) },
                         { req(Items.EMERALD_BLOCK,1) }, { req(Items.NETHERITE_INGOT,1), req(Items.DIAMOND,2) },
                         { req(Items.BLUE_ICE,8), req(Items.NETHERITE_INGOT,1) }, { req(Items.FERMENTED_SPIDER_EYE,8), req(Items.NETHERITE_INGOT,1) },
                         { req(Items.WITHER_SKELETON_SKULL,1), req(Items.NETHERITE_INGOT,1) }, { req(Items.LIGHTNING_ROD,4), req(Items.NETHERITE_INGOT,1) } };
        // Each MODULOS group holds the Mk I, Mk II and Mk III items at indexes 0, 1 and 2.
        for (int i = 0; i < ModRegistries.MODULOS.size(); i++) {
            // The holders are passed to req without get(), which resolves them through asItem.
            List<DeferredItem<Item>> group = ModRegistries.MODULOS.get(i);
            // Mk II = Mk I + materiais
            out.add(recipe(group.get(1).get(), 1, cat(new Req[]{ req(group.get(0),1), melh, mot, cap }, upT2[i])));
            // Mk III = Mk II + materiais
            out.add(recipe(group.get(2).get(), 1, cat(new Req[]{ req(group.get(1),1), alta, nucleo, chip }, upT3[i])));
        }

        // MOD_ENCANTO has a single recipe and no Mk II or Mk III.
        out.add(recipe(ModRegistries.MOD_ENCANTO.get(),1, chip, cap, req(ModRegistries.LINGOTE_ACO.get(),2),
                req(Items.LAPIS_LAZULI,4), req(Items.AMETHYST_SHARD,2)));

        // A steel mace needs six steel ingots, an iron block, a stick and two LIGA.
        out.add(recipe(ModRegistries.MACA_ACO.get(),1, req(ModRegistries.LINGOTE_ACO.get(),6),
                req(Items.IRON_BLOCK,1), req(Items.STICK,1), req(ModRegistries.LIGA.get(),2)));
        // This inline Req has the same test, count and icon as req(Items.TRIDENT, 1) would give,
        // so any trident stack matches regardless of its data.
        out.add(recipe(ModRegistries.TRIDENTE_ACO.get(),1, new Req(s -> s.is(Items.TRIDENT), 1, new ItemStack(Items.TRIDENT), null),
                req(ModRegistries.LINGOTE_ACO.get(),4), req(ModRegistries.LIGA.get(),2)));

        // Ferramentas ciber: a ferramenta de aço correspondente + peças
        for (int i = 0; i < ModRegistries.FERRAMENTAS_CIBER.size(); i++) {
            // FERRAMENTAS_ACO is read at the same index, so the two lists are paired by position
            // and the steel list must be at least as long.
            out.add(recipe(ModRegistries.FERRAMENTAS_CIBER.get(i).get(),1, req(ModRegistries.FERRAMENTAS_ACO.get(i),1),
                    req(ModRegistries.COMP_ALTA.get(),3), req(ModRegistries.MICRO_COMPUTADOR.get(),1), chip));
        }

        // Acelerador, espinha e neuralink base
        out.add(recipe(ModRegistries.ACELERADOR.get(), 1, req(ModRegistries.COMP_ALTA.get(),4),
                req(ModRegistries.ENGRENAGENS.get(),4), req(ModRegistries.MOTOR.get(),2), req(ModRegistries.CAPACITOR.get(),2),
                req(ModRegistries.FLUIDO.get(),2), req(ModRegistries.SOLDA.get(),2), req(ModRegistries.CHIP.get(),3),
                req(ModRegistries.NUCLEO_COMP.get(),1), liga, req(ModRegistries.PIGMENTO_APOGEE.get(),1)));
        // ACELERADOR, ESPINHA and NEURALINK each consume one PIGMENTO_APOGEE. They fill index 0 of
        // the Sandevistan part arrays below.
        out.add(recipe(ModRegistries.ESPINHA.get(), 1, req(ModRegistries.COMP_ALTA.get(),2), fios2,
                req(ModRegistries.COOLER.get(),1), bateria, liga, solda, chip, req(ModRegistries.PIGMENTO_APOGEE.get(),1)));
        // The base neuralink and the spine differ in wafer and fibra against a cooler, a battery
        // and LIGA.
        out.add(recipe(ModRegistries.NEURALINK.get(), 1, req(ModRegistries.COMP_ALTA.get(),2), fios2, wafer, fibra,
                resina, solda, chip, req(ModRegistries.PIGMENTO_APOGEE.get(),1)));

        // Variantes: pigmento da variante + peça característica + base comum
        Req[] sig = { placa, cap, fluido, liga };
        // sig holds four entries and is read by variant index. PIGMENTOS and the three VARIANT_
        // lists are read at the same index, so all follow the order of VARIANT_IDS.
        for (int i = 0; i < ModRegistries.VARIANT_IDS.size(); i++) {
            // The pigment holder at index i is passed straight to req.
            Req pig = req(ModRegistries.PIGMENTOS.get(i), 1);
            // Five shared inputs. For i = 2 they are [pigment 2, fluido, melh, solda, chip].
            Req[] common = { pig, sig[i], melh, solda, chip };
            // The accelerator variant appends ENGRENAGENS×3, MOTOR×1 and COMP_ALTA×2, giving eight
            // slots.
            out.add(new Recipe(Arrays.asList(cat(common,
                    new Req[]{ req(ModRegistries.ENGRENAGENS.get(),3), req(ModRegistries.MOTOR.get(),1), req(ModRegistries.COMP_ALTA.get(),2) })),
                    new ItemStack(ModRegistries.VARIANT_ACELERADOR.get(i).get())));
            // The spine variant appends only fios2, giving six slots.
            out.add(new Recipe(Arrays.asList(cat(common, new Req[]{ fios2 })),
                    new ItemStack(ModRegistries.VARIANT_ESPINHA.get(i).get())));
            // The neuralink variant appends wafer and fibra, giving seven slots.
            out.add(new Recipe(Arrays.asList(cat(common, new Req[]{ wafer, fibra })),
                    new ItemStack(ModRegistries.VARIANT_NEURALINK.get(i).get())));
        }

        // Sandevistans (5 variantes × 4 tiers): índice 0 usa as peças base, os demais as variantes
        ItemLike[] acc = new ItemLike[5];
        // Index 0 holds the base parts and indexes 1 to 4 hold the variants. The loop at the end
        // reads all five indexes, so each must be filled before that loop runs.
        ItemLike[] spn = new ItemLike[5];
        ItemLike[] neu = new ItemLike[5];
        acc[0] = ModRegistries.ACELERADOR.get();
        spn[0] = ModRegistries.ESPINHA.get();
        neu[0] = ModRegistries.NEURALINK.get();
        // Variant i goes to index i + 1. Index 4 is reached only when VARIANT_IDS has four
        // entries, and a fifth entry would overflow these arrays.
        for (int i = 0; i < ModRegistries.VARIANT_IDS.size(); i++) {
            acc[i + 1] = ModRegistries.VARIANT_ACELERADOR.get(i).get();
            spn[i + 1] = ModRegistries.VARIANT_ESPINHA.get(i).get();
            neu[i + 1] = ModRegistries.VARIANT_NEURALINK.get(i).get();
        }
        // chip2 asks for the same two CHIP items as the req(CHIP, 2) used at tier 2.
        Req chip2 = req(ModRegistries.CHIP.get(), 2);
        // The five values of v match the five entries of acc, spn and neu. Each pass adds four
        // tiers, making twenty Sandevistan recipes.
        for (int v = 0; v < 5; v++) {
            // The items come from sandevistanItem(variant, tier) and are resolved once per
            // variant, for reuse as output and as the next tier's input.
            Item sd1 = ModRegistries.sandevistanItem(v, 1);
            Item sd2 = ModRegistries.sandevistanItem(v, 2);
            Item sd3 = ModRegistries.sandevistanItem(v, 3);
            Item sd4 = ModRegistries.sandevistanItem(v, 4);
            // Tier 1 consumes this variant's accelerator, spine and neuralink, plus two chips and
            // the common parts.
            out.add(recipe(sd1, 1, req(acc[v], 1), req(spn[v], 1), req(neu[v], 1), chip2, melh, cap, mot, solda, alta));
            // Each higher tier consumes the tier below as its first ingredient, so sd4 for variant
            // v traces back to that variant's parts only.
            out.add(recipe(sd2, 1, req(sd1, 1), alta, req(ModRegistries.NUCLEO_COMP.get(), 1), req(ModRegistries.MOTOR.get(), 2),
                    req(ModRegistries.CHIP.get(), 2), fluido, req(ModRegistries.LIGA.get(), 1), solda));
            // Tier 3 doubles most tier 2 counts: four COMP_ALTA, two NUCLEO_COMP, two FLUIDO and
            // two LIGA.
            out.add(recipe(sd3, 1, req(sd2, 1), req(ModRegistries.COMP_ALTA.get(), 4), req(ModRegistries.NUCLEO_COMP.get(), 2),
                    req(ModRegistries.CHIP.get(), 3), req(ModRegistries.FLUIDO.get(), 2), req(ModRegistries.LIGA.get(), 2),
                    req(ModRegistries.CAPACITOR.get(), 2), req(ModRegistries.SOLDA.get(), 2)));
            // Tier 4 drops chips, raises LIGA and FLUIDO to three each, and adds one netherite
            // ingot.
            out.add(recipe(sd4, 1, req(sd3, 1), req(ModRegistries.COMP_ALTA.get(), 4), req(ModRegistries.NUCLEO_COMP.get(), 2),
                    req(ModRegistries.LIGA.get(), 3), req(ModRegistries.FLUIDO.get(), 3), req(ModRegistries.CAPACITOR.get(), 2),
                    req(ModRegistries.MOTOR.get(), 2), req(Items.NETHERITE_INGOT, 1)));
        }
    }
}
