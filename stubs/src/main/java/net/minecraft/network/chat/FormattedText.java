// Stand-in for the game's FormattedText (not the real game): styled text that can be walked piece by piece.
package net.minecraft.network.chat;

import java.util.Optional;

public interface FormattedText {
    Optional<Object> STOP_ITERATION = Optional.of(Boolean.TRUE);

    FormattedText EMPTY = new FormattedText() {
        @Override public <T> Optional<T> visit(ContentConsumer<T> c) { return Optional.empty(); }
        @Override public <T> Optional<T> visit(StyledContentConsumer<T> c, Style s) { return Optional.empty(); }
    };

    <T> Optional<T> visit(ContentConsumer<T> consumer);

    <T> Optional<T> visit(StyledContentConsumer<T> consumer, Style style);

    static FormattedText of(String text) {
        return of(text, Style.EMPTY);
    }

    static FormattedText of(String text, Style style) {
        return new FormattedText() {
            @Override public <T> Optional<T> visit(ContentConsumer<T> c) { return c.accept(text); }
            @Override public <T> Optional<T> visit(StyledContentConsumer<T> c, Style s) { return c.accept(style.applyTo(s), text); }
        };
    }

    default String getString() {
        StringBuilder sb = new StringBuilder();
        visit(s -> {
            sb.append(s);
            return Optional.empty();
        });
        return sb.toString();
    }

    interface ContentConsumer<T> {
        Optional<T> accept(String text);
    }

    interface StyledContentConsumer<T> {
        Optional<T> accept(Style style, String text);
    }
}
