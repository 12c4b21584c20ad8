/*
 * Renders chameleon entities with ChameleonModel. Each frame extractRenderState copies the
 * entity's flags, counters, eyes and variant into a ChameleonRenderState, after the base class
 * fills its own fields. The model, texture, render type and tint are then chosen from that state
 * alone. getTextureLocation picks one of fifteen textures by variant. getRenderType switches to a
 * translucent type for invisible or camouflaged chameleons, and getModelTint lowers their alpha
 * unless they are tempted.
 */
package net.jalmero.ufauna.entity.client.Chameleon;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;
import net.jalmero.ufauna.entity.custom.ChameleonEntity;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;

public class ChameleonRenderer extends MobRenderer<ChameleonEntity, ChameleonRenderState, ChameleonModel> {

    /**
     * These paths match ChameleonOnHeadFeatureRenderer's table, so a chameleon on a head shows the
     * same texture as its variant on the ground.
     */
    private static final Identifier TEXTURE_PANTHER_AMBILOBEBLUEBAR =
            Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/chameleon/panther_ambilobebluebar.png");
    private static final Identifier TEXTURE_PANTHER_NOSYBLUE =
            Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/chameleon/panther_nosyblue.png");
    private static final Identifier TEXTURE_PANTHER_NOSYBRA =
            Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/chameleon/panther_nosyboraha.png");
    private static final Identifier TEXTURE_PANTHER_NOSYFA =
            Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/chameleon/panther_nosyfaly.png");
    private static final Identifier TEXTURE_PANTHER_NOSYKOMBA =
            Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/chameleon/panther_nosykomba.png");
    private static final Identifier TEXTURE_PANTHER_NOSYKOMBA_GREEN =
            Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/chameleon/panther_nosykomba-green.png");
    private static final Identifier TEXTURE_PANTHER_NOSYMITSIO =
            Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/chameleon/panther_nosymitsio.png");
    private static final Identifier TEXTURE_PANTHER_NOSYMITSIO_GREEN =
            Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/chameleon/panther_nosymitsio-green.png");
    private static final Identifier TEXTURE_PANTHER_NOSYMITSIO_YELLOW =
            Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/chameleon/panther_nosymitsio-yellow.png");
    private static final Identifier TEXTURE_PANTHER_SAMBAVA =
            Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/chameleon/panther_sambava.png");
    private static final Identifier TEXTURE_PANTHER_TAMATAVE =
            Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/chameleon/panther_tamatave.png");
    private static final Identifier TEXTURE_PANTHER_AMBILOBEREDBAR =
            Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/chameleon/panther_ambiloberedbar.png");

    private static final Identifier TEXTURE_TRIOCEROS_JACKSONII_BLUE =
            Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/chameleon/trioceros_jacksonii-blue.png");
    private static final Identifier TEXTURE_TRIOCEROS_JACKSONII_GREEN =
            Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/chameleon/trioceros_jacksonii-green.png");
    private static final Identifier TEXTURE_TRIOCEROS_JACKSONII_YELLOW =
            Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/chameleon/trioceros_jacksonii-yellow.png");

    public ChameleonRenderer(EntityRendererProvider.Context context) {
        // The last argument is the MobRenderer shadow radius.
        super(context, new ChameleonModel(context.bakeLayer(ChameleonModel.LAYER)), 0.4f);
    }

    @Override
    public ChameleonRenderState createRenderState() {

        return new ChameleonRenderState();
    }

    @Override
    public void extractRenderState(ChameleonEntity livingEntity, ChameleonRenderState livingEntityRenderState, float partialTicks) {
        // Runs first so the base fields, such as ageInTicks and id, are set before the chameleon
        // fields.
        super.extractRenderState(livingEntity, livingEntityRenderState, partialTicks);
        livingEntityRenderState.isBaby = livingEntity.isBaby();
        livingEntityRenderState.attacking = livingEntity.isAttacking();
        livingEntityRenderState.attackTicks = livingEntity.getAttackTicks();
        livingEntityRenderState.tempted = livingEntity.isTempted();
        livingEntityRenderState.variant = livingEntity.getVariant();
        livingEntityRenderState.leftEye = livingEntity.getLeftEye();
        livingEntityRenderState.rightEye = livingEntity.getRightEye();
        livingEntityRenderState.camouflaged = livingEntity.isCamouflaged();
        livingEntityRenderState.invisible = livingEntity.isStrongInvisible();
        livingEntityRenderState.climbing = livingEntity.isWallClimbing();
        livingEntityRenderState.climbingDown = livingEntity.isClimbingDown();
        livingEntityRenderState.sitV = livingEntity.isWallSitting();
        livingEntityRenderState.sitting = livingEntity.isSitting();
        double xVel = livingEntity.getDeltaMovement().x;
        double zVel = livingEntity.getDeltaMovement().z;
        // Walking means squared horizontal speed above 1.0E-6, so speed over 0.001 per tick;
        // vertical motion is ignored. For example x 0.0008 and z 0.0006 sum to exactly 1.0E-6 and
        // do not count.
        livingEntityRenderState.walking = xVel * xVel + zVel * zVel > 1.0E-6D;
        livingEntityRenderState.partialTicks = partialTicks;
        livingEntityRenderState.animTicks = livingEntity.getAnimTicks();
        livingEntityRenderState.standTicks = livingEntity.getStandTicks();
    }

    @Override
    public @NonNull Identifier getTextureLocation(ChameleonRenderState renderState) {
        Identifier texture;
        texture =switch (renderState.variant) {
            case 0 -> // panther
                    TEXTURE_PANTHER_AMBILOBEBLUEBAR;
            case 1 ->
                    TEXTURE_PANTHER_NOSYBLUE;
            case 2 ->
                    TEXTURE_PANTHER_NOSYBRA;
            case 3 ->
                    TEXTURE_PANTHER_NOSYFA;
            case 4 ->
                    TEXTURE_PANTHER_NOSYKOMBA;
            case 5 ->
                    TEXTURE_PANTHER_NOSYKOMBA_GREEN;
            case 6 ->
                    TEXTURE_PANTHER_NOSYMITSIO;
            case 7 ->
                    TEXTURE_PANTHER_NOSYMITSIO_GREEN;
            case 8 ->
                    TEXTURE_PANTHER_NOSYMITSIO_YELLOW;
            case 9 ->
                    TEXTURE_PANTHER_SAMBAVA;
            case 10 ->
                    TEXTURE_PANTHER_TAMATAVE;
            case 11 ->
                    TEXTURE_PANTHER_AMBILOBEREDBAR;


            case 12 -> //TRIOCEROS JACKSONII
                    TEXTURE_TRIOCEROS_JACKSONII_BLUE;
            case 13 ->
                    TEXTURE_TRIOCEROS_JACKSONII_GREEN;
            case 14 ->
                    TEXTURE_TRIOCEROS_JACKSONII_YELLOW;


            default ->
                    TEXTURE_PANTHER_AMBILOBEBLUEBAR;
        };
        return texture;
    }



    @Nullable
    @Override
    protected RenderType getRenderType(ChameleonRenderState state, boolean bodyVisible, boolean translucent, boolean glowing) {
        // Both cases use a translucent type with the normal texture, so the low alpha from
        // getModelTint can show. The tempted flag is not checked here.
        if (state.invisible) return RenderTypes.entityTranslucent(this.getTextureLocation(state), false);
        if (state.camouflaged) return RenderTypes.entityTranslucent(this.getTextureLocation(state), false);
        // The base class may return null, as the annotation allows.
        return super.getRenderType(state, bodyVisible, translucent, glowing);
    }

    @Override
    protected int getModelTint(ChameleonRenderState state) {
        // A tempted chameleon keeps the base tint even when invisible or camouflaged.
        if (!state.tempted) {
            // The tint is ARGB with white colour bytes: invisible gives alpha 0x05 and camouflaged
            // 0x40. Invisible is checked first, so a chameleon flagged both ways gets 0x05.
            if (state.invisible) return 0x05FFFFFF;
            if (state.camouflaged) return 0x40FFFFFF;
        }
        return super.getModelTint(state);
    }
}
