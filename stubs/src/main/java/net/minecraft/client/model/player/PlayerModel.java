// Stand-in for Minecraft's PlayerModel: the player's model (its part tree is whatever it is built with).
package net.minecraft.client.model.player;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;

public class PlayerModel extends EntityModel<AvatarRenderState> implements ArmedModel<AvatarRenderState> {
    public PlayerModel(ModelPart root) {
        super(root);
    }
}
