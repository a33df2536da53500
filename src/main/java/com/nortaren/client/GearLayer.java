package com.nortaren.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;

/**
 * Renders every equipped gear piece on the player model.
 *
 * The player's state code from {@code ClientState} gates the layer: the
 * bits from 20 upward select the pieces, and each piece is attached to the
 * vanilla PlayerModel part it belongs to, so it follows that part's pose.
 */
public class GearLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    private static final ResourceLocation GEAR =
            ResourceLocation.fromNamespaceAndPath("sandevistan", "textures/entity/gear.png");
    private static final ResourceLocation SOLAR =
            ResourceLocation.fromNamespaceAndPath("sandevistan", "textures/entity/solar_panel.png");
    private static final ResourceLocation REACTOR =
            ResourceLocation.fromNamespaceAndPath("sandevistan", "textures/entity/arc_reactor.png");

    // gear.png UV rects.
    private static final float[] STEEL = { 0.02f, 0.02f, 0.48f, 0.48f };
    private static final float[] DARK = { 0.52f, 0.02f, 0.98f, 0.48f };
    private static final float[] CYAN = { 0.02f, 0.52f, 0.48f, 0.98f };
    private static final float[] FLAME = { 0.52f, 0.52f, 0.98f, 0.98f };
    private static final float[] FULL = { 0f, 0f, 1f, 1f };
    /**
     * Equals 0xF000F0, the full-bright value used on the boot band; the reactor core uses it in
     * place of the light passed in.
     */
    private static final int BRIGHT = LightTexture.FULL_BRIGHT;

    static final float JET_SCALE = 1.2f;
    static final float MANTIS_UP = 4f;

    public GearLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    /** Draws one box given in 1/16-block units with the current pose applied. */
    private static void bx(PoseStack ps, MultiBufferSource buffer, ResourceLocation tex,
                           int light, float[] u,
                           float x0, float y0, float z0, float x1, float y1, float z1) {
        // Inputs are model pixels and 1/16 turns them into blocks, e.g. 7.6 becomes 0.475.
        final float s = 0.0625f;
        // The buffer is fetched per box because the texture can change from one call to the next;
        // u must hold at least four values.
        VertexConsumer vc = buffer.getBuffer(RenderType.entityCutoutNoCull(tex));
        BodyLayer.box(ps.last(), vc, x0 * s, y0 * s, z0 * s, x1 * s, y1 * s, z1 * s,
                light, u[0], u[1], u[2], u[3]);
    }

    @Override
    public void render(PoseStack ps, MultiBufferSource buffer, int light,
                       AbstractClientPlayer player, float limbSwing, float limbSwingAmount,
                       float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        if (player.isInvisible() || player.isSpectator()) return;
        int g = ClientState.get(player.getUUID());
        // Unsigned shift, so any of bits 20 to 31 passes, including the flight bit alone, which
        // draws nothing by itself.
        if ((g >>> 20) == 0) return; // nothing equipped
        boolean fly = (g & 0x10000000) != 0;
        // An occupied chest slot moves the jetpack and reactor outward to clear the chestplate.
        boolean chest = !player.getItemBySlot(EquipmentSlot.CHEST).isEmpty();
        PlayerModel<AbstractClientPlayer> m = getParentModel();

        // Jetpack on the back and arc reactor on the chest both follow the body part;
        // they sit further out when a chestplate is worn.
        boolean jet = (g & 0x100000) != 0;
        boolean react = (g & 0x1000000) != 0;
        if (jet || react) {
            ps.pushPose();
            // Both pieces share one body transform; the pop keeps it out of the legs, head and
            // arms.
            m.body.translateAndRotate(ps);
            if (jet) jetpack(ps, buffer, light, (chest ? 3.2f : 2.5f), fly, ageInTicks);
            if (react) reactor(ps, buffer, light, (chest ? -3.2f : -2.0f));
            ps.popPose();
        }
        if ((g & 0x200000) != 0)
            boot(ps, buffer, light, m.rightLeg, fly, ageInTicks, 0);
        if ((g & 0x400000) != 0)
            boot(ps, buffer, light, m.leftLeg, fly, ageInTicks, 1.7f);

        if ((g & 0x800000) != 0) {
            // Helmet plate with the solar panel on top.
            ps.pushPose();
            m.head.translateAndRotate(ps);
            // The head top is at -8, so the plate floats 0.7 px above it, and the panel overlaps
            // the plate by 0.1 px so it rests on it.
            bx(ps, buffer, GEAR, light, DARK, -3.5f, -9.3f, -3.5f, 3.5f, -8.7f, 3.5f);
            bx(ps, buffer, SOLAR, light, FULL, -3.1f, -9.6f, -3.1f, 3.1f, -9.2f, 3.1f);
            ps.popPose();
        }

        boolean slim = player.getSkin().model() == PlayerSkin.Model.SLIM;
        if ((g & 0x2000000) != 0)
            mantis(ps, buffer, light, m.rightArm, true, slim);
        if ((g & 0x4000000) != 0)
            mantis(ps, buffer, light, m.leftArm, false, slim);
    }

    // ── jetpack: mesh model pushed back by the given offset ──────────────

    private static void jetpack(PoseStack ps, MultiBufferSource buffer, int light,
                                float y, boolean fly, float age) {
        ps.pushPose(); // body pose already applied by the caller
        // The mesh sits at the bare-body offset of 2.5, so only the difference is applied: 3.2
        // gives 0.7/16 block back, 2.5 gives none.
        ps.translate(0f, 0f, (y - 2.5f) / 16f);
        MeshModel.get("jetpack").render(ps, buffer, light);
        ps.popPose();
    }

    // ── boot: boxes around the lower leg ─────────────────────────────────

    private static void boot(PoseStack ps, MultiBufferSource buffer, int light, ModelPart leg,
                             boolean fly, float age, float phase) {
        ps.pushPose();
        leg.translateAndRotate(ps);
        bx(ps, buffer, GEAR, light, STEEL, -2.5f, 7.6f, -2.5f, 2.5f, 12.2f, 2.5f);
        bx(ps, buffer, GEAR, light, DARK, -2.6f, 10.2f, -3.0f, 2.6f, 12.3f, -0.4f);
        // Cyan band drawn at full brightness so it glows.
        bx(ps, buffer, GEAR, BRIGHT, CYAN, -2.6f, 8.4f, -2.6f, 2.6f, 9.0f, 2.6f);
        bx(ps, buffer, GEAR, light, DARK, -1.6f, 12.2f, -1.2f, 1.6f, 13.0f, 1.8f);
        ps.popPose();
    }

    // ── arc reactor: housing plus a full-bright core on the chest ────────

    private static void reactor(PoseStack ps, MultiBufferSource buffer, int light, float y) {
        // y is chest depth, negative forward; e.g. y=-2 gives housing -2.7 to -1.8 and core -2.95
        // to -2.6, 0.25 px in front.
        bx(ps, buffer, GEAR, light, DARK, -2.6f, 0.9f, y - 0.7f, 2.6f, 6.1f, y + 0.2f);
        bx(ps, buffer, REACTOR, BRIGHT, FULL, -1.9f, 1.6f, y - 0.95f, 1.9f, 5.4f, y - 0.6f);
    }

    // ── mantis blades: attached to the arm ───────────────────────────────

    private static void mantis(PoseStack ps, MultiBufferSource buffer, int light,
                               ModelPart arm, boolean right, boolean slim) {
        ps.pushPose();
        arm.translateAndRotate(ps);
        mantisModel(ps, buffer, light, right, slim);
        ps.popPose();
    }

    /**
     * Draws the mantis blade mesh in arm-local space, shifted sideways so it
     * sits on the outer side of the arm for both wide and slim skins.
     */
    static void mantisModel(PoseStack ps, MultiBufferSource buffer, int light,
                            boolean right, boolean slim) {
        float w = slim ? 3f : 4f;
        float wx0 = right ? (slim ? -2f : -3f) : -1f;
        float out = right ? -1f : 1f;
        // wx0 + w/2 is the arm centre; the second term is zero for wide arms and half a pixel for
        // slim ones, giving -1 right wide, 1 left wide and 0 slim on either side.
        float mx = wx0 + w / 2f + out * (w / 2f - 2f);
        ps.pushPose();
        // x goes to blocks; the y shift is a quarter block, 4 px, along the arm's -y.
        ps.translate(mx / 16f, -0.25f, 0f);
        MeshModel.get(right ? "mantis_r" : "mantis_l").render(ps, buffer, light);
        ps.popPose();
    }
}
