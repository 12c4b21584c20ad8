/*
 * Renders the tiger mob by copying its baby, sleeping, tamed, sitting and variant values into a
 * TigerRenderState each frame, then using that state to pick both the model and the texture. The
 * texture comes from a fixed table of sixteen identifiers, one for each combination of variant,
 * age, collar and sleep. Before each submit, the inherited model field is pointed at either the
 * adult or the baby model. So the state must be extracted first, and the swap must come before the
 * parent's submit.
 */
package net.jalmero.ufauna.entity.client.Tiger;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;
import net.jalmero.ufauna.entity.custom.TigerEntity;

public class TigerRenderer extends MobRenderer<TigerEntity, TigerRenderState, EntityModel<TigerRenderState>> {

    /**
     * Two separately baked models kept for the per-frame swap in submit; babyModel is baked from
     * its own layer, so its geometry is independent of the adult one.
     */
    private final EntityModel<TigerRenderState> adultModel;
    private final EntityModel<TigerRenderState> babyModel;


    /**
     * Textures are grouped by variant: names without W are the normal coat and names with W are
     * white. Each has plain, collar (tamed), baby and baby-collar forms, and each of those has a
     * sleep version.
     */
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath(
            "cubeanimals",
            "textures/entity/tiger/tiger.png"
    );

    private static final Identifier TEXTURE_SLEEP = Identifier.fromNamespaceAndPath(
            "cubeanimals",
            "textures/entity/tiger/tiger_sleep.png"
    );

    private static final Identifier COLLAR_TEXTURE = Identifier.fromNamespaceAndPath(
            "cubeanimals",
            "textures/entity/tiger/collar_tiger.png"
    );

    private static final Identifier COLLAR_TEXTURE_SLEEP = Identifier.fromNamespaceAndPath(
            "cubeanimals",
            "textures/entity/tiger/collar_tiger_sleep.png"
    );

    private static final Identifier BABY_TEXTURE = Identifier.fromNamespaceAndPath(
            "cubeanimals",
            "textures/entity/tiger/baby_tiger.png"
    );

    private static final Identifier BABY_TEXTURE_SLEEP = Identifier.fromNamespaceAndPath(
            "cubeanimals",
            "textures/entity/tiger/baby_tiger_sleep.png"
    );

    private static final Identifier BABY_COLLAR_TEXTURE = Identifier.fromNamespaceAndPath(
            "cubeanimals",
            "textures/entity/tiger/collar_baby_tiger.png"
    );

    private static final Identifier BABY_COLLAR_TEXTURE_SLEEP = Identifier.fromNamespaceAndPath(
            "cubeanimals",
            "textures/entity/tiger/collar_baby_tiger_sleep.png"
    );

    private static final Identifier TEXTUREW = Identifier.fromNamespaceAndPath(
            "cubeanimals",
            "textures/entity/tiger/tiger_white.png"
    );

    private static final Identifier TEXTUREW_SLEEP = Identifier.fromNamespaceAndPath(
            "cubeanimals",
            "textures/entity/tiger/tiger_white_sleep.png"
    );

    private static final Identifier COLLAR_TEXTUREW = Identifier.fromNamespaceAndPath(
            "cubeanimals",
            "textures/entity/tiger/collar_tiger_white.png"
    );

    private static final Identifier COLLAR_TEXTUREW_SLEEP = Identifier.fromNamespaceAndPath(
            "cubeanimals",
            "textures/entity/tiger/collar_tiger_white_sleep.png"
    );

    private static final Identifier BABY_TEXTUREW = Identifier.fromNamespaceAndPath(
            "cubeanimals",
            "textures/entity/tiger/white_baby_tiger.png"
    );

    private static final Identifier BABY_TEXTUREW_SLEEP = Identifier.fromNamespaceAndPath(
            "cubeanimals",
            "textures/entity/tiger/white_baby_tiger_sleep.png"
    );

    private static final Identifier BABY_COLLAR_TEXTUREW = Identifier.fromNamespaceAndPath(
            "cubeanimals",
            "textures/entity/tiger/collar_white_baby_tiger.png"
    );

    private static final Identifier BABY_COLLAR_TEXTUREW_SLEEP = Identifier.fromNamespaceAndPath(
            "cubeanimals",
            "textures/entity/tiger/collar_white_baby_tiger_sleep.png"
    );

    public TigerRenderer(EntityRendererProvider.Context context) {
        // The parent receives its own TigerModel instance and a shadow radius of 0.4; that
        // instance is replaced by adultModel or babyModel on every submit.
        super(context, new TigerModel(context.bakeLayer(TigerModel.LAYER)), 0.4f);
        this.adultModel = new TigerModel(context.bakeLayer(TigerModel.LAYER));
        this.babyModel = new TigerBabyModel(context.bakeLayer(TigerBabyModel.LAYER));
    }

    @Override
    public TigerRenderState createRenderState() {
        return new TigerRenderState();
    }

    @Override
    public void extractRenderState(TigerEntity entity, TigerRenderState state, float tickDelta) {
        // The parent call fills the shared living-entity fields before the tiger-specific flags
        // are added on top.
        super.extractRenderState(entity, state, tickDelta);
        state.isBaby = entity.isBaby();
        state.sleeping = entity.isSleeping();
        state.tamed = entity.isTamed();
        state.sitting = entity.isSitting();
        state.variant = entity.getVariant();
    }

    @Override
    public Identifier getTextureLocation(TigerRenderState state) {
        // variant 0 = normal, 1 = white
        if (state.variant == 1) {
            // Inside a variant the checks run age first, then tamed, then sleeping; for example a
            // white, grown, tamed, sleeping tiger returns COLLAR_TEXTUREW_SLEEP.
            if (state.isBaby) {
                if (state.tamed) {
                    return state.sleeping ? BABY_COLLAR_TEXTUREW_SLEEP : BABY_COLLAR_TEXTUREW;
                }
                return state.sleeping ? BABY_TEXTUREW_SLEEP : BABY_TEXTUREW;
            }

            if (state.tamed) {
                return state.sleeping ? COLLAR_TEXTUREW_SLEEP : COLLAR_TEXTUREW;
            }

            return state.sleeping ? TEXTUREW_SLEEP : TEXTUREW;
        }

        // Any variant value other than 1 falls through to the normal textures, not only 0.
        if (state.isBaby) {
            if (state.tamed) {
                return state.sleeping ? BABY_COLLAR_TEXTURE_SLEEP : BABY_COLLAR_TEXTURE;
            }
            return state.sleeping ? BABY_TEXTURE_SLEEP : BABY_TEXTURE;
        }

        if (state.tamed) {
            return state.sleeping ? COLLAR_TEXTURE_SLEEP : COLLAR_TEXTURE;
        }

        return state.sleeping ? TEXTURE_SLEEP : TEXTURE;
    }

    @Override
    public void submit(TigerRenderState state, PoseStack matrixStack, SubmitNodeCollector queue, CameraRenderState cameraState) {
        // Switch model based on baby flag
        this.model = state.isBaby ? babyModel : adultModel;
        // Because this.model is reassigned before the parent call, the parent draws with the model
        // matching state.isBaby for this frame.
        super.submit(state, matrixStack, queue, cameraState);
    }
}
