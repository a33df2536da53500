// Stand-in for Brigadier's Message (not the real Brigadier): text of an error or suggestion.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
