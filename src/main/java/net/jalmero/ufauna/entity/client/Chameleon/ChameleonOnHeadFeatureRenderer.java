/*
 * Draws a chameleon model on a player's head when the player's render state carries a flag for it.
 * submit reads that flag and the helmet, baby and variant values through
 * ChameleonRenderStateAccess. It then turns the pose to the state's angles and raises it, a little
 * higher when a helmet is worn. Next it builds a throwaway ChameleonRenderState with every motion
 * flag off and eye and animation ticks taken from the player's age. That state poses the one
 * shared model, which is submitted with a cutout render type and the variant's texture. The
 * variant-to-texture table repeats ChameleonRenderer's, so both must change together.
 */
package net.jalmero.ufauna.entity.client.Chameleon;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.jalmero.ufauna.entity.custom.ChameleonRenderStateAccess;

public class ChameleonOnHeadFeatureRenderer extends RenderLayer<AvatarRenderState, PlayerModel> {
    /**
     * Baked once in the constructor and reused for every player each frame; setupAnim overwrites
     * its pose before each submit.
     */
    private final ChameleonModel model;

    /**
     * Maps variant 0 to 14 to a texture path; any other value, negative included, falls back to
     * the variant 0 texture.
     */
    private Identifier getTexture(int variant) {
        Identifier texture;
        texture =switch (variant) {
            case 0 -> // panther
                    Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/chameleon/panther_ambilobebluebar.png");
            case 1 ->
                    Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/chameleon/panther_nosyblue.png");
            case 2 ->
                    Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/chameleon/panther_nosyboraha.png");
            case 3 ->
                    Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/chameleon/panther_nosyfaly.png");
            case 4 ->
                    Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/chameleon/panther_nosykomba.png");
            case 5 ->
                    Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/chameleon/panther_nosykomba-green.png");
            case 6 ->
                    Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/chameleon/panther_nosymitsio.png");
            case 7 ->
                    Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/chameleon/panther_nosymitsio-green.png");
            case 8 ->
                    Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/chameleon/panther_nosymitsio-yellow.png");
            case 9 ->
                    Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/chameleon/panther_sambava.png");
            case 10 ->
                    Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/chameleon/panther_tamatave.png");
            case 11 ->
                    Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/chameleon/panther_ambiloberedbar.png");


            case 12 -> //TRIOCEROS JACKSONII
                    Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/chameleon/trioceros_jacksonii-blue.png");
            case 13 ->
                    Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/chameleon/trioceros_jacksonii-green.png");
            case 14 ->
                    Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/chameleon/trioceros_jacksonii-yellow.png");


            default ->
                    Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/chameleon/panther_ambilobebluebar.png");
        };
        return texture;
    }

    public ChameleonOnHeadFeatureRenderer(RenderLayerParent<AvatarRenderState, PlayerModel> featureRendererContext, EntityRendererProvider.Context entityModelLoader) {
        super(featureRendererContext);
        this.model = new ChameleonModel(
                entityModelLoader.bakeLayer(ChameleonModel.LAYER)
        );
    }

    private boolean shouldRenderChameleon(AvatarRenderState livingEntity) {
        // The cast requires every AvatarRenderState passed to this layer to implement
        // ChameleonRenderStateAccess; otherwise it throws ClassCastException.
        return ((ChameleonRenderStateAccess) livingEntity).cubeanimals$hasChameleonOnHead();
    }

    @Override
    public void submit(PoseStack matrixStack, SubmitNodeCollector submitNodeCollector, int lightCoords, AvatarRenderState playerRenderState, float yRot, float xRot) {
        // Returning before pushPose keeps the pose stack balanced when nothing is drawn.
        if (!shouldRenderChameleon(playerRenderState)) return;
        final ChameleonRenderStateAccess access = (ChameleonRenderStateAccess) playerRenderState;
        // Paired with popPose at the end so the rotation and lift do not leak into later layers.
        matrixStack.pushPose();
        // Uses the angles stored on the render state, not the yRot and xRot parameters, turning
        // about Y first and then X; swapping the order changes where the model ends up.
        matrixStack.rotateDegrees(Axis.YP, playerRenderState.yRot);
        matrixStack.rotateDegrees(Axis.XP, playerRenderState.xRot);
        // With a helmet the model moves a further 0.05 along negative Y, 2.05 instead of 2.0.
        if (access.cubeanimals$hasHelmet()) {
            matrixStack.translate(0.0D, -2.05D, 0.0D);
        } else {
            matrixStack.translate(0.0D, -2.0D, 0.0D);
        }

        // The fake state has walking, climbing, sitting, attacking and tempted all false and
        // partialTicks 0, so setupAnim poses an idle chameleon driven only by the tick counters.
        final ChameleonRenderState state = new ChameleonRenderState();
        state.climbing = false;
        state.climbingDown = false;
        state.sitV = false;
        state.sitting = false;
        state.walking = false;
        state.attacking = false;
        state.tempted = false;
        state.isBaby=((ChameleonRenderStateAccess) playerRenderState).cubeanimals$isChameleonBaby();
        state.partialTicks = 0;
        state.ageInTicks = playerRenderState.ageInTicks;
        // Both counters loop through 0 to 59; for example an ageInTicks of 125.5 gives 5.5,
        // truncated to 5.
        state.standTicks = (int) (playerRenderState.ageInTicks % 60);
        state.animTicks = (int) (playerRenderState.ageInTicks % 60);
        // Eyes change only once per 80 ticks because eyeTicks steps by one each 80 ticks of age.
        final long eyeTicks = (long) Math.floor(playerRenderState.ageInTicks / 80.0F);
        final long id = playerRenderState.id;
        // floorMod keeps both eye indices in 0 to 13 even for a negative id. Example: id 2 at
        // ageInTicks 170 gives eyeTicks 2, so leftEye is (2+10) mod 14 = 12 and rightEye is
        // (6+18+4) mod 14 = 0.
        state.leftEye = (int) Math.floorMod(id + (eyeTicks * 5L), 14L);
        state.rightEye = (int) Math.floorMod(id * 3L + (eyeTicks * 9L) + 4L, 14L);

        model.setupAnim(state);

        submitNodeCollector.submitModel(
                model,
                state,
                matrixStack,
                RenderTypes.entityCutout(getTexture(access.cubeanimals$getChameleonVariant())),
                lightCoords,
                OverlayTexture.NO_OVERLAY,
                0
        );
        matrixStack.popPose();
    }
}
