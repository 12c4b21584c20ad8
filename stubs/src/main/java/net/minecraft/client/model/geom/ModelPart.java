// Stand-in for Minecraft's ModelPart: a tree of named parts with a pose; nothing is drawn.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import org.joml.Vector3f;

public final class ModelPart {
    public float x, y, z;
    public float xRot, yRot, zRot;
    public float xScale = 1.0F, yScale = 1.0F, zScale = 1.0F;
    public boolean visible = true;
    public boolean skipDraw;
    private final List<CubeListBuilder.Box> cubes;
    private final Map<String, ModelPart> children;
    private PartPose initialPose = PartPose.ZERO;

    public ModelPart(List<CubeListBuilder.Box> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    /** The first part named {@code name} in this tree (this part's children first), or null. */
    public ModelPart findDescendant(String name) {
        ModelPart direct = children.get(name);
        if (direct != null) return direct;
        for (ModelPart child : children.values()) {
            ModelPart found = child.findDescendant(name);
            if (found != null) return found;
        }
        return null;
    }

    /** This part followed by every descendant. */
    public List<ModelPart> getAllParts() {
        List<ModelPart> all = new ArrayList<>();
        all.add(this);
        for (ModelPart child : children.values()) all.addAll(child.getAllParts());
        return all;
    }

    public void setInitialPose(PartPose pose) {
        this.initialPose = pose;
    }

    public void loadPose(PartPose pose) {
        x = pose.x(); y = pose.y(); z = pose.z();
        xRot = pose.xRot(); yRot = pose.yRot(); zRot = pose.zRot();
        xScale = pose.xScale(); yScale = pose.yScale(); zScale = pose.zScale();
    }

    public void resetPose() {
        loadPose(initialPose);
    }

    public void offsetPos(Vector3f offset) {
        x += offset.x(); y += offset.y(); z += offset.z();
    }

    public void offsetRotation(Vector3f offset) {
        xRot += offset.x(); yRot += offset.y(); zRot += offset.z();
    }

    public void offsetScale(Vector3f offset) {
        xScale += offset.x(); yScale += offset.y(); zScale += offset.z();
    }

    /** Nothing is drawn here. */
    public void render(PoseStack poseStack, VertexConsumer buffer, int light, int overlay) {
        render(poseStack, buffer, light, overlay, -1);
    }

    /**
     * Draws nothing and ignores every argument, unlike Minecraft, whose ModelPart applies its pose
     * to the pose stack and emits the vertices of its visible cubes and children.
     */
    public void render(PoseStack poseStack, VertexConsumer buffer, int light, int overlay, int color) {
    }
}
