// Stand-in for the game's StreamMemberEncoder (not the real game): an encoder written as the value's own method.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamMemberEncoder<O, T> {
    void encode(T value, O buf);
}
