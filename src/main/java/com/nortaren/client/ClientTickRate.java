package com.nortaren.client;

import com.nortaren.compat.TickRate;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Timer;

//Desacelera o relógio do cliente (o Timer do Minecraft) junto com a taxa de ticks
//compartilhada, ajustando os milissegundos por tick para 1000/rate.
public final class ClientTickRate {
    private ClientTickRate() {}

    private static Field timerField;
    private static Field msField;
    private static boolean failed;
    private static boolean viaUnsafe;

    /**
     * Clamps to 1..20 before sharing the rate, so the timer is set to between 50 and 1000 ms per
     * tick. For example, rate 5 gives 200 ms.
     */
    public static void apply(float rate) {
        rate = Math.max(1f, Math.min(20f, rate));
        TickRate.set(rate);
        // After any failure, only the shared rate is updated. The reflective lookup and write are
        // never retried.
        if (failed) return;
        try {
            Minecraft mc = Minecraft.getInstance();
            // Uses the first non-static Timer field declared on Minecraft. It is cached after the
            // first lookup.
            if (timerField == null) {
                for (Field f : Minecraft.class.getDeclaredFields()) {
                    if (f.getType() == Timer.class && !Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        timerField = f;
                        break;
                    }
                }
            }
            if (msField == null) {
                // O campo de ms por tick é o float final e não-estático do Timer.
                for (Field f : Timer.class.getDeclaredFields()) {
                    if (f.getType() == float.class && Modifier.isFinal(f.getModifiers())
                            && !Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        msField = f;
                        break;
                    }
                }
            }
            // If no field matched, the cached Field is still null here. The resulting exception
            // reaches the outer catch and disables the adjustment.
            Object timer = timerField.get(mc);
            float ms = 1000f / rate;
            try {
                msField.setFloat(timer, ms);
            } catch (IllegalAccessException | RuntimeException ex) {
                // Último recurso: escreve o campo final direto pela Unsafe.
                Field uf = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
                uf.setAccessible(true);
                sun.misc.Unsafe u = (sun.misc.Unsafe) uf.get(null);
                u.putFloat(timer, u.objectFieldOffset(msField), ms);
                // Warns only the first time the fallback write is used.
                if (!viaUnsafe) { viaUnsafe = true;
                    com.nortaren.NortaRen.warn("Relogio do cliente ajustado pela via alternativa."); }
            }
        } catch (ReflectiveOperationException | RuntimeException ex) {
            failed = true;                            // desliga só o ajuste do relógio do cliente
            com.nortaren.NortaRen.warn("Nao foi possivel desacelerar o relogio do cliente: " + ex);
        }
    }
}
