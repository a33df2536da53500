// Stand-in for the game's DefaultVertexFormat (not the real game): the named vertex layouts render types use.
package com.mojang.blaze3d.vertex;

public final class DefaultVertexFormat {
    private DefaultVertexFormat() {}

    public static final VertexFormat POSITION_COLOR = new VertexFormat("POSITION_COLOR");
    public static final VertexFormat POSITION_COLOR_NORMAL = new VertexFormat("POSITION_COLOR_NORMAL");
    public static final VertexFormat NEW_ENTITY = new VertexFormat("NEW_ENTITY");
}
