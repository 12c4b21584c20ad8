/*
 * Renders the crocodile on the client. Each frame, extractRenderState copies the entity's age,
 * variant, water, sleeping and mud flags into a CrocodileRenderState, and getTextureLocation then
 * picks a texture from that state alone. The choice depends on just two copied values: sleeping
 * selects one of two texture sets, and variant selects the texture within that set. There are ten
 * textures in all, so every variant needs both an awake file and a sleeping file.
 */
package net.jalmero.ufauna.entity.client.Crocodile;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;
import net.jalmero.ufauna.entity.custom.CrocodileEntity;

public class CrocodileRenderer extends MobRenderer<CrocodileEntity, CrocodileRenderState, CrocodileModel> {

    /**
     * Awake textures, one for each variant. The s-prefixed constants below hold the matching
     * sleeping artwork and follow the same variant mapping.
     */
    private static final Identifier TEXTURE_SAVANNA2 = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/crocodile/crocodile_savanna2.png");
    private static final Identifier TEXTURE_MANGROVE = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/crocodile/crocodile_mangrove_swamp.png");
    private static final Identifier TEXTURE_SAVANNA = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/crocodile/crocodile_savanna.png");
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/crocodile/crocodile_swamp.png");
    private static final Identifier TEXTURE_ALBINO = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/crocodile/crocodile_albino.png");
    private static final Identifier sTEXTURE_SAVANNA2 = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/crocodile/crocodile_savanna2_sleep.png");
    private static final Identifier sTEXTURE_MANGROVE = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/crocodile/crocodile_mangrove_swamp_sleep.png");
    private static final Identifier sTEXTURE_SAVANNA = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/crocodile/crocodile_savanna_sleep.png");
    private static final Identifier sTEXTURE = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/crocodile/crocodile_swamp_sleep.png");
    private static final Identifier sTEXTURE_ALBINO = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/crocodile/crocodile_albino_sleep.png");

    public CrocodileRenderer(EntityRendererProvider.Context context) {
        // The model's parts are baked from CrocodileModel.LAYER, and 0.9F is the shadow radius
        // that MobRenderer uses for this mob.
        super(context, new CrocodileModel(context.bakeLayer(CrocodileModel.LAYER)), 0.9F);
    }

    @Override
    public CrocodileRenderState createRenderState() {
        return new CrocodileRenderState();
    }

    @Override
    public void extractRenderState(CrocodileEntity entity, CrocodileRenderState renderState, float partialTick) {
        // The super call fills the shared living-entity fields first. The assignments after it
        // only add the crocodile-specific values that the texture choice and the model read.
        super.extractRenderState(entity, renderState, partialTick);

        renderState.isBaby = entity.isBaby();
        renderState.variant = entity.getVariant();
        renderState.isInWater = entity.isInWater();
        renderState.sleeping = entity.isSleeping();
        renderState.onMud = entity.isOnMud();
    }

    @Override
    public Identifier getTextureLocation(CrocodileRenderState state) {
        // Sleeping is checked before variant. A sleeping variant-2 crocodile therefore gets the
        // savanna sleep texture and never the awake one.
        if (state.sleeping) {
            return switch (state.variant) {
                case 1 -> sTEXTURE_MANGROVE;
                case 2 -> sTEXTURE_SAVANNA;
                case 3 -> sTEXTURE_SAVANNA2;
                case 4 -> sTEXTURE_ALBINO;
                // Variant 0, a negative value, or anything above 4 falls back to the swamp sleep
                // texture, so an unexpected variant still renders.
                default -> sTEXTURE;
            };
        }

        return switch (state.variant) {
            case 1 -> TEXTURE_MANGROVE;
            case 2 -> TEXTURE_SAVANNA;
            case 3 -> TEXTURE_SAVANNA2;
            case 4 -> TEXTURE_ALBINO;
            // The awake fallback works the same way: any variant not listed here uses the swamp
            // texture.
            default -> TEXTURE;
        };
    }
}
