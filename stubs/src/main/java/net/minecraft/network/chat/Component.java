// Stand-in for the game's Component (not the real game): chat text made of contents, a style and sibling parts.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;
import java.util.List;
import java.util.Optional;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component extends Message, FormattedText {
    Style getStyle();

    ComponentContents getContents();

    @Override
    default String getString() { return FormattedText.super.getString(); }

    List<Component> getSiblings();

    default MutableComponent copy() {
        MutableComponent c = MutableComponent.create(getContents()).setStyle(getStyle());
        c.getSiblings().addAll(getSiblings());
        return c;
    }

    @Override
    default <T> Optional<T> visit(ContentConsumer<T> consumer) {
        // Only each part's own text is passed, so a translatable part's arguments are never
        // visited, unlike the game, which walks them inside the translation.
        Optional<T> r = consumer.accept(getContents().text());
        if (r.isPresent()) return r;
        for (Component s : getSiblings()) {
            r = s.visit(consumer);
            if (r.isPresent()) return r;
        }
        return Optional.empty();
    }

    @Override
    default <T> Optional<T> visit(StyledContentConsumer<T> consumer, Style parent) {
        Style style = getStyle().applyTo(parent);
        Optional<T> r = consumer.accept(style, getContents().text());
        if (r.isPresent()) return r;
        for (Component s : getSiblings()) {
            r = s.visit(consumer, style);
            if (r.isPresent()) return r;
        }
        return Optional.empty();
    }

    static MutableComponent literal(String text) {
        return MutableComponent.create(PlainTextContents.create(text));
    }

    static MutableComponent translatable(String key) {
        return MutableComponent.create(new TranslatableContents(key, null, new Object[0]));
    }

    static MutableComponent translatable(String key, Object... args) {
        return MutableComponent.create(new TranslatableContents(key, null, args));
    }

    static MutableComponent empty() {
        return MutableComponent.create(PlainTextContents.EMPTY);
    }
}
