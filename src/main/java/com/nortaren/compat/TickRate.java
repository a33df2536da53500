package com.nortaren.compat;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.Util;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

//Taxa de ticks compartilhada (1 a 20 por segundo). Abaixo de 20, o servidor espera ao fim
//de cada tick até o prazo de ~1000/rate ms, rodando tarefas pendentes enquanto espera.
@Mod.EventBusSubscriber(modid = "sandevistan")
public final class TickRate {
    private TickRate() {}

    /**
     * Volatile so that a rate set by ClientTickRate.apply is seen by the server tick handler,
     * which may run on another thread.
     */
    private static volatile float rate = 20f;

    public static float get() { return rate; }

    /**
     * Out-of-range values are clamped. For example, 0.5 becomes 1 and 40 becomes 20.
     */
    public static void set(float value) {
        rate = Math.max(1f, Math.min(20f, value));
    }

    @SubscribeEvent
    public static void tick(TickEvent.ServerTickEvent e) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        // At START, full speed drops the deadline and advances the clock search by one step. The
        // first slowed tick anchors the deadline to the current time.
        if (e.phase == TickEvent.Phase.START) {
            if (rate >= 20f) {
                target = 0L;
                sampleClock(server);
            } else {
                samples.clear();                        // está desacelerando: cancela o scan
                if (target == 0L) target = System.currentTimeMillis();
            }
            return;
        }
        // In the END phase there is nothing to wait for at full speed or before a START has
        // anchored the deadline.
        if (rate >= 20f || target == 0L) return;
        // Avança o prazo em um período de tick na taxa atual (1000/rate ms).
        target += (long) (1000f / rate);
        // The step is truncated to whole milliseconds. For example, rate 5 adds 200 and rate 3
        // adds 333.
        long now = System.currentTimeMillis();
        if (target < now - 1000L) target = now;     // não acumula mais de 1s de atraso
        // Snapshot of this tick's deadline for the condition below.
        final long until = target;
        // The condition becomes true once the deadline passes or isRunning returns false, so the
        // wait ends in either case.
        server.managedBlock(() -> System.currentTimeMillis() >= until || !server.isRunning());
        if (clock != null) {                            // atualiza o relógio achado do servidor para o tempo atual
            // If the write fails, the clock is dropped for good, because clockSearched is already
            // true.
            try { clock.setLong(server, Util.getMillis()); }
            catch (ReflectiveOperationException | RuntimeException ex) { clock = null; }
        }
    }

    private static long target;
    private static Field clock;
    private static boolean clockSearched;

    private static int attempts;

    /**
     * Maps each candidate field to {last value, count of consecutive +50 steps}.
     */
    private static Map<Field, long[]> samples = new HashMap<>();

    //Procura um campo long do servidor que avança exatamente 50 a cada tick (o relógio de ticks).
    private static void sampleClock(MinecraftServer server) {
        if (clock != null || clockSearched) return;
        try {
            // The first pass only records starting values. Judging begins on the next full-speed
            // tick.
            if (samples.isEmpty()) {
                for (Field f : MinecraftServer.class.getDeclaredFields()) {
                    if (f.getType() == long.class && !Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        samples.put(f, new long[]{ f.getLong(server), 0 });
                    }
                }
                return;
            }
            Iterator<Map.Entry<Field, long[]>> it = samples.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Field, long[]> en = it.next();
                long cur = en.getKey().getLong(server);
                long[] d = en.getValue();
                // Any step other than exactly 50 removes the field. For example, 1000, 1050, 1100
                // keeps the field with count 2.
                if (cur - d[0] == 50L) { d[0] = cur; d[1]++; }
                else it.remove();
            }
            for (Map.Entry<Field, long[]> en : samples.entrySet()) {
                // Needs 30 consecutive 50-steps. If several fields qualify, HashMap iteration
                // order picks the winner.
                if (en.getValue()[1] >= 30) {
                    clock = en.getKey();
                    clockSearched = true;
                    samples.clear();
                    return;
                }
            }
            // An emptied map is reseeded on the next call. After 41 empty rounds the search gives
            // up.
            if (samples.isEmpty() && ++attempts > 40) clockSearched = true;
        } catch (ReflectiveOperationException | RuntimeException ex) {
            // Any reflective failure ends the search permanently.
            clockSearched = true;
            com.nortaren.NortaRen.warn(
                    "Nao foi possivel achar o relogio do servidor: " + ex);
        }
    }
}
