package com.nortaren.data;

/**
 * Balanceamento por variante do sandevistan. A Apogee é a referência de
 * escala: {@link #scale()} vale 1 nela.
 */
public enum SandevistanVariant {
    //              id          slow  secs    load    strength  haste  resist  dodge  kb    dmg    dmgAir taken  tint        ghost
    APOGEE    ("apogee",       85,   30.0f,  27.0f,  3,        2,     4,      0.50f, 0.45, 1.00f, 1.00f, 1.00f, 0x1C00FF40, 0x30FF70),
    FALCON    ("falcon",       70,   35.0f,  22.0f,  2,        2,     3,      0.40f, 0.35, 1.00f, 1.00f, 1.00f, 0x1E00B038, 0x1FA84A),
    DYNALAR   ("dynalar",      50,   40.0f,  17.0f,  1,        1,     2,      0.30f, 0.25, 1.00f, 1.00f, 1.00f, 0x260A64FF, 0x2F8CFF),
    ZETATECH  ("zetatech",     30,   45.0f,  12.0f,  -1,       -1,    1,      0.20f, 0.20, 2.00f, 1.25f, 1.00f, 0x1CB8B48A, 0xC2C68A),
    QIANT     ("qiant",        20,   50.0f,  7.0f,   -1,       -1,    0,      0.00f, 0.10, 1.00f, 1.00f, 0.50f, 0x26FF8A1E, 0xFF8A1E);

    public final String id;

    /** Redução percentual da taxa de ticks; ver {@link #rate()}. */
    public final int slow;
    public final float seconds;
    public final float load;

    // ── Níveis de efeito ─────────────────────────────────────────────────
    public final int strength;
    public final int haste;
    public final int resist;
    public final float dodge;

    // ── Multiplicadores ──────────────────────────────────────────────────
    public final double knockback;
    public final float damage;
    public final float airDamage;
    public final float taken;

    /** Cores ARGB. */
    public final int tint;
    public final int ghost;

    SandevistanVariant(String id, int slow, float seconds, float load,
            int strength, int haste, int resist, float dodge,
            double knockback, float damage, float airDamage, float taken, int tint, int ghost) {
        this.id = id;
        this.slow = slow;
        this.seconds = seconds;
        this.load = load;
        this.strength = strength;
        this.haste = haste;
        this.resist = resist;
        this.dodge = dodge;
        this.knockback = knockback;
        this.damage = damage;
        this.airDamage = airDamage;
        this.taken = taken;
        this.tint = tint;
        this.ghost = ghost;
    }


    /** Instância pelo índice; fora do range fica presa à primeira ou à última. */
    public static SandevistanVariant of(int index) {
        var v = values();
        // The index is the declaration order, so reordering the constants remaps stored indices.
        return v[Math.max(0, Math.min(v.length - 1, index))];
    }

    /** Ticks por segundo com a redução aplicada (mínimo 1). */
    public int rate() {
        // APOGEE: 20 × 15 / 100 = 3; QIANT: 16. A slow of 100 or more would round to 0, hence the
        // floor of 1.
        return Math.max(1, Math.round(20.0F * (100 - this.slow) / 100.0F));
    }

    /** Fator de aceleração: 20 dividido pela taxa reduzida. */
    public float factor() {
        return 20.0F / this.rate();
    }

    /** Escala normalizada: 0 com fator 1, 1 na Apogee. */
    public float scale() {
        // APOGEE's factor must stay above 1 or this divides by zero. DYNALAR: (2 − 1) / 5.67 ≈
        // 0.18.
        return (this.factor() - 1.0F) / (APOGEE.factor() - 1.0F);
    }

    /** Multiplicador de velocidade do jogador: 1.2 vezes o fator. */
    public float speedMult() {
        return 1.2F * this.factor();
    }

    /** Amplificador vanilla (+20% por nível) mais próximo de speedMult(). */
    public int speedAmp() {
        // APOGEE: speedMult 8.0 gives 7 / 0.2 − 1 = 34; the −1 is because amplifier 0 is already
        // the first level.
        return Math.round((this.speedMult() - 1.0F) / 0.2F - 1.0F);
    }

    /** Salto adicional; o Dynalar usa o mesmo valor do ZetaTech. */
    public double jumpAdd() {
        if (this == DYNALAR) {
            // ZETATECH's scale is about 0.076, so DYNALAR gets roughly 0.097.
            return ZETATECH.jumpAdd();
        }
        // A Apogee recebe 60% do salto calculado.
        return 1.28 * scale() * (this == APOGEE ? 0.60 : 1.0);
    }

    /** Puxão de queda: só Apogee e Falcon. */
    public double fallPull() {
        if (this == APOGEE) return 0.30D;
        if (this == FALCON) return 0.50D;
        return 0.0D;
    }

    /** Gravidade extra: só Apogee (30%) e Falcon (50%). */
    public double gravityAdd() {
        double doseScale = this == APOGEE ? 0.30D : this == FALCON ? 0.50D : 0.0D;
        // APOGEE: 0.5 × 1 × 0.3 = 0.15; FALCON: 0.5 × 0.41 × 0.5 ≈ 0.10.
        return 0.50D * scale() * doseScale;
    }

    /** Bônus de velocidade de ataque, no mínimo 10. */
    public double attackSpeedAdd() {
        // ZETATECH and QIANT scale below 0.1, so both get 10.
        return Math.max(10.0, 100.0 * scale());
    }

    /** Ticks extras por tick, a partir do fator de aceleração. */
    public int extraTicks() {
        // APOGEE: floor(5.67) = 5 extra ticks; DYNALAR 1; ZETATECH and QIANT 0.
        return Math.max(0, (int) Math.floor(this.factor() - 1.0F));
    }

    /** Tempo de recarga: três vezes a duração. */
    public float regenSeconds() {
        return this.seconds * 3.0F;
    }
}
