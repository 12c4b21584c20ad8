// Stand-in for Minecraft's SubmitNodeCollector: records every submitted model and item in a list tests can read.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix4f;

/**
 * Minecraft's SubmitNodeCollector is an interface whose submissions are stored and drawn later,
 * while this class only keeps them in a list and draws nothing.
 */
public class SubmitNodeCollector implements OrderedSubmitNodeCollector {
    /** One submission: a model with its state and render type, or (model null) an item stack; pose copied at submit time. */
    public record Submission(int order, EntityModel<?> model, EntityRenderState state, RenderType renderType, ItemStack item,
                             Matrix4f pose, int light, int overlay, int tintColor) {}

    private final List<Submission> submitted = new ArrayList<>();

    public List<Submission> submitted() {
        return submitted;
    }

    /** Submissions made through the result are drawn in the given order (0 = with the model). */
    public OrderedSubmitNodeCollector order(int order) {
        return new Ordered(order);
    }

    @Override
    public <S extends EntityRenderState> void submitModel(EntityModel<? super S> model, S state, PoseStack poseStack, RenderType renderType,
                                                          int light, int overlay, int tintColor, TextureAtlasSprite sprite, int outlineColor) {
        order(0).submitModel(model, state, poseStack, renderType, light, overlay, tintColor, sprite, outlineColor);
    }

    @Override
    public void submitItem(PoseStack poseStack, ItemStack stack, int light, int overlay, int outlineColor) {
        order(0).submitItem(poseStack, stack, light, overlay, outlineColor);
    }

    private final class Ordered implements OrderedSubmitNodeCollector {
        private final int order;

        Ordered(int order) {
            this.order = order;
        }

        @Override
        public <S extends EntityRenderState> void submitModel(EntityModel<? super S> model, S state, PoseStack poseStack, RenderType renderType,
                                                              int light, int overlay, int tintColor, TextureAtlasSprite sprite, int outlineColor) {
            // The sprite and outlineColor are dropped here, unlike Minecraft, which keeps them for
            // drawing.
            submitted.add(new Submission(order, model, state, renderType, null, new Matrix4f(poseStack.pose()), light, overlay, tintColor));
        }

        @Override
        public void submitItem(PoseStack poseStack, ItemStack stack, int light, int overlay, int outlineColor) {
            submitted.add(new Submission(order, null, null, null, stack, new Matrix4f(poseStack.pose()), light, overlay, -1));
        }
    }
}
