/*
 * Draws the moose mob on the client, copying its age, saddle, charge, antler scale, coat variant
 * and sitting flags into a MooseRenderState each frame. extractRenderState fills that state from
 * the entity, and getTextureLocation and submit then read only the state. The texture choice
 * depends on age first, then saddle, then variant, and submit swaps between an adult and a baby
 * model before drawing.
 */
package net.jalmero.ufauna.entity.client.Moose;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;
import net.jalmero.ufauna.entity.custom.MooseEntity;

public class MooseRenderer extends MobRenderer<MooseEntity, MooseRenderState, EntityModel<MooseRenderState>> {
    /**
     * Both models are baked once in the constructor and kept, so submit can pick one per frame
     * without baking layers again.
     */
    private final EntityModel<MooseRenderState> adultModel;
    private final EntityModel<MooseRenderState> babyModel;

    /**
     * All textures live under the cubeanimals namespace. Each coat has an adult image and a
     * saddled image, and some coats also have a baby image; getTextureLocation picks among them.
     */
    private static final Identifier TEXTURE =
            Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/moose/moose.png");
    private static final Identifier BABY_TEXTURE =
            Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/moose/baby_moose.png");
    private static final Identifier TEXTURE_SADDLE =
            Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/moose/moose_saddle.png");
    private static final Identifier TEXTURE_BROWN =
            Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/moose/moose2.png");
    private static final Identifier TEXTURE_BROWN_SADDLE =
            Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/moose/moose2_saddle.png");
    private static final Identifier TEXTURE_GRAY =
            Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/moose/moose3.png");
    private static final Identifier TEXTURE_GRAY_SADDLE =
            Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/moose/moose3_saddle.png");
    private static final Identifier TEXTURE_BLACK =
            Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/moose/moose4.png");
    private static final Identifier BABY_BLACK_TEXTURE =
            Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/moose/babymoose4.png");
    private static final Identifier TEXTURE_BLACK_SADDLE =
            Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/moose/moose4_saddle.png");
    private static final Identifier TEXTURE_RED =
            Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/moose/moose_orange.png");
    private static final Identifier BABY_RED_TEXTURE =
            Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/moose/babymoose_orange.png");
    private static final Identifier TEXTURE_RED_SADDLE =
            Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/moose/moose_orange_saddle.png");
    private static final Identifier TEXTURE_PIEBALD =
            Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/moose/moose_piebald.png");
    private static final Identifier BABY_PIEBALD_TEXTURE =
            Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/moose/babymoose_piebald.png");
    private static final Identifier TEXTURE_PIEBALD_SADDLE =
            Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/moose/moose_piebald_saddle.png");
    private static final Identifier TEXTURE_BIRCH =
            Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/moose/moose_birch.png");
    private static final Identifier BABY_BIRCH_TEXTURE =
            Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/moose/babymoose_birch.png");
    private static final Identifier TEXTURE_BIRCH_SADDLE =
            Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/moose/moose_birch_saddle.png");
    private static final Identifier TEXTURE_ALBINO =
            Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/moose/moose_albino.png");
    private static final Identifier BABY_ALBINO_TEXTURE =
            Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/moose/babymoose_albino.png");
    private static final Identifier TEXTURE_ALBINO_SADDLE =
            Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/moose/moose_albino_saddle.png");

    public MooseRenderer(EntityRendererProvider.Context ctx) {
        // The model passed to super only sets the starting value of the inherited model field,
        // which submit overwrites before every draw; 0.8f is the shadow radius.
        super(ctx, new MooseModel(ctx.bakeLayer(MooseModel.LAYER)), 0.8f);
        this.adultModel = new MooseModel(ctx.bakeLayer(MooseModel.LAYER));
        this.babyModel = new MooseBabyModel(ctx.bakeLayer(MooseBabyModel.LAYER));
    }

    @Override
    public MooseRenderState createRenderState() {
        return new MooseRenderState();
    }

    @Override
    public void extractRenderState(MooseEntity entity, MooseRenderState state, float tickDelta) {
        super.extractRenderState(entity, state, tickDelta);

        // Every field that getTextureLocation and submit read must be copied here, because those
        // methods see only the state, never the entity.
        state.isBaby = entity.isBaby();
        state.saddle = entity.hasSaddle();
        state.charging = entity.isCharging();
        // antlersScale, charging and sitting are not read anywhere in this class.
        state.antlersScale = entity.getAntlersScale();
        state.variant = entity.getVariant();
        state.sitting = entity.isSitting();
    }

    @Override
    public Identifier getTextureLocation(MooseRenderState state) {
        // Age is checked first, so a saddled baby still gets a baby texture and its saddle flag is
        // ignored.
        if (state.isBaby) {
            return switch (state.variant) {
                case 3 -> BABY_BLACK_TEXTURE;
                case 4 -> BABY_RED_TEXTURE;
                case 5 -> BABY_PIEBALD_TEXTURE;
                case 6 -> BABY_BIRCH_TEXTURE;
                case 7 -> BABY_ALBINO_TEXTURE;
                // Only variants 3 to 7 have baby images. Variants 0, 1, 2 and any other value fall
                // to the plain baby texture, so a variant 1 calf looks the same as a variant 0
                // calf.
                default -> BABY_TEXTURE;
            };
        }
        // Adults branch on the saddle, then on the variant: variant 4 with a saddle gives
        // moose_orange_saddle.png, and without one it gives moose_orange.png.
        if (state.saddle) {
            return switch (state.variant) {
                case 1 -> TEXTURE_BROWN_SADDLE;
                case 2 -> TEXTURE_GRAY_SADDLE;
                case 3 -> TEXTURE_BLACK_SADDLE;
                case 4 -> TEXTURE_RED_SADDLE;
                case 5 -> TEXTURE_PIEBALD_SADDLE;
                case 6 -> TEXTURE_BIRCH_SADDLE;
                case 7 -> TEXTURE_ALBINO_SADDLE;
                default -> TEXTURE_SADDLE;
            };
        }
        return switch (state.variant) {
            case 1 -> TEXTURE_BROWN;
            case 2 -> TEXTURE_GRAY;
            case 3 -> TEXTURE_BLACK;
            case 4 -> TEXTURE_RED;
            case 5 -> TEXTURE_PIEBALD;
            case 6 -> TEXTURE_BIRCH;
            case 7 -> TEXTURE_ALBINO;
            // Variant 0 and any value outside 1 to 7 use the base moose.png.
            default -> TEXTURE;
        };
    }

    @Override
    public void submit(MooseRenderState state, PoseStack poseStack,
                       SubmitNodeCollector collector, CameraRenderState camera) {
        // The model must be swapped before super.submit, since the parent draws whatever the model
        // field holds. Setting it afterwards would draw this frame with whichever model the last
        // submitted moose left there.
        this.model = state.isBaby ? babyModel : adultModel;
        super.submit(state, poseStack, collector, camera);
    }
}
