/*
 * Brings a barn owl that is in love to the nearest eligible in-love owl within 12 blocks and,
 * after they spend long enough close together, sets a baby inside a shared hallow block. canUse
 * picks the partner through findMate, and tick walks toward it and counts ticks. Each owl of the
 * pair runs its own copy of this goal, so only the copy on the lower-id owl does the breeding
 * step. The nest is the hallow one owl already has, or a new one that placeHallow carves from a
 * nearby pale or dark oak log column. stop then puts both owls on a breeding cooldown.
 */
package net.jalmero.ufauna.entity.ai.barnowl;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.jalmero.ufauna.block.ModBlocks;
import net.jalmero.ufauna.block.custom.BarnOwlHallow;
import net.jalmero.ufauna.entity.custom.BarnOwlEntity;

import org.jspecify.annotations.Nullable;

public class BarnOwlMateGoal extends Goal {
    /**
     * The owl this goal drives; mate is the partner chosen by canUse and stays null between runs.
     */
    private BarnOwlEntity owl;
    protected @Nullable BarnOwlEntity mate;
    /**
     * timer counts ticks since the goal began, and bred tells stop whether breeding finished
     * during this run.
     */
    private int timer;
    private boolean bred;

    public BarnOwlMateGoal(BarnOwlEntity entity){
        this.owl = entity;
        // The MOVE flag keeps other movement goals from running alongside this one.
        this.setFlags(EnumSet.of(Goal.Flag.MOVE));
    }
    @Override
    public boolean canUse() {
        if(!this.owl.isInLove()){
            return false;
        }else{
            // The partner is searched for again on every canUse check, so the nearest eligible owl
            // is chosen at the moment the goal starts.
            this.mate = this.findMate();
            return this.mate != null;
        }
    }

    public boolean canContinueToUse(){
        // The goal ends once either owl leaves love or panics, the partner dies, or 200 ticks pass
        // without breeding.
        return this.mate!= null && this.owl.isInLove() && this.mate.isAlive() && this.mate.isInLove() && this.timer < 200 && !owl.isPanicking() && !mate.isPanicking();
    }
    public void tick(){
        if(this.mate== null){
            return;
        }else{
            this.owl.getLookControl().setLookAt(this.mate, 10.0F, (float)this.owl.getMaxHeadXRot());
            this.owl.getNavigation().moveTo(this.mate.getX(), this.mate.getY(), this.mate.getZ(), 1.5);
            // The timer advances before the id check, so both owls' timers count even though only
            // one owl breeds.
            ++this.timer;
            // only the owl with the lower id handles the breeding
            if(this.owl.getId() > this.mate.getId()){
                return;
            }
            // Breeding needs at least 100 ticks of approach and a squared distance below 9, which
            // means the owls are less than 3 blocks apart.
            if (this.timer >= 100 && this.owl.distanceToSqr(this.mate) < 9.0 && this.owl.level() instanceof ServerLevel world) {
                BarnOwlEntity nestOwner = null;

                // If exactly one owl has a hallow, that owl owns the nest. If both share the same
                // hallow, this owl owns it.
                if (this.owl.hasHallow && !this.mate.hasHallow) {
                    nestOwner = this.owl;
                }else if (!this.owl.hasHallow && this.mate.hasHallow) {
                    nestOwner = this.mate;
                } else if (this.owl.hasHallow && this.mate.hasHallow) {
                    if (this.owl.hallowX == this.mate.hallowX && this.owl.hallowY == this.mate.hallowY && this.owl.hallowZ == this.mate.hallowZ) {
                        nestOwner = this.owl;
                    }else{
                        // The id check above lets only the lower-id owl reach this line, so this
                        // normally picks this.owl.
                        nestOwner = this.owl.getId() < this.mate.getId() ? this.owl : this.mate;
                    }
                }else{
                    // If neither owl has a hallow, one is built. On failure both owls lose love,
                    // so the goal ends on the next continue check.
                    Vec3 nestPos = this.placeHallow();
                    if (nestPos == null) {
                        owl.setInLoveTime(0);
                        mate.setInLoveTime(0);
                        return;
                    }
                    this.owl.setHallow(BlockPos.containing(nestPos));
                    this.mate.setHallow(BlockPos.containing(nestPos));
                    nestOwner = this.owl;
                }

                if(nestOwner != null){
                    BarnOwlEntity other = (nestOwner == this.owl) ? this.mate : this.owl;
                    // The partner is pointed at the owner's hallow coordinates so both owls share
                    // one nest.
                    other.setHallow(new BlockPos((int) nestOwner.hallowX, (int) nestOwner.hallowY, (int) nestOwner.hallowZ));
                    BlockPos nestPos = BlockPos.containing(nestOwner.hallowX, nestOwner.hallowY, nestOwner.hallowZ);
                    BlockState state = world.getBlockState(nestPos);
                    // The baby flag is set only if the block at the nest position is still a
                    // hallow.
                    if(state.getBlock() instanceof BarnOwlHallow hallow){
                        hallow.removeOwls(world, nestPos, state);
                        // The state is read again after removeOwls, so the update starts from what
                        // that call left in the world.
                        state = world.getBlockState(nestPos);
                        // A BABY_TIMER of 10 matches the value placeHallow gives a newly built
                        // hallow. Flag 3 triggers a block update and sends the change to clients.
                        world.setBlock(nestPos, state.setValue(BarnOwlHallow.BABY_INSIDE, true).setValue(BarnOwlHallow.BABY_TIMER, 10), 3);
                    }
                    this.owl.setInLoveTime(0);
                    this.mate.setInLoveTime(0);
                    owl.getNavigation().stop();
                    mate.getNavigation().stop();
                    owl.backToNestCooldown = 0;
                    mate.backToNestCooldown = 0;
                    this.bred = true;
                    // stop is called here so the ages are applied while mate is still set. When
                    // the goal selector calls stop again, bred is already false and it only clears
                    // the fields again.
                    this.stop();
                }
            }

        }
    }

    public void start(){
    }

    public void stop() {
        if(this.bred){
            // On an Animal, a positive age acts as a breeding cooldown that counts down. 6000
            // ticks is five minutes at 20 ticks per second.
            this.owl.setAge(6000);
            if(this.mate != null) {
                this.mate.setAge(6000);
            }
        }
        this.mate = null;
        this.timer = 0;
        this.bred = false;
    }

    private BarnOwlEntity findMate(){
        if (this.owl.level() instanceof ServerLevel world) {
            // The search box is the owl's bounding box grown by 12 blocks on every side. The
            // filter excludes the owl itself, owls that are not in love, panicking owls and any
            // owl canMate rejects.
            List<BarnOwlEntity> list = world.getEntitiesOfClass(BarnOwlEntity.class, this.owl.getBoundingBox().inflate(12), (e) -> {
                return e != this.owl && e.isInLove() && !e.isPanicking() && this.owl.canMate(e);
            });
            double minDistance = Double.MAX_VALUE;
            BarnOwlEntity closest = null;
            // The nearest candidate is kept by squared distance. When two candidates are equally
            // close, the first one listed wins.
            for(BarnOwlEntity candidate : list){
                double dist = this.owl.distanceToSqr(candidate);
                if(dist < minDistance){
                    closest = candidate;
                    minDistance = dist;
                }
            }
            return closest;
        }else {
            return null;
        }
    }

    public Vec3 placeHallow(){
        if(owl != null && owl.level() != null) {
            ServerLevel world = (ServerLevel) owl.level();
            BlockPos origin = owl.getOnPos();
            // The scan covers x and z from origin−10 to origin+9 and y from origin+10 down to
            // origin−9, which is 20×20×20 = 8000 positions. It goes by lowest x first, then
            // highest y, then lowest z.
            int r = 10;
            int k = origin.getX() - r;
            while (k < origin.getX() + r) {
                int j = origin.getY() + r;
                while (j > origin.getY() - r) {
                    int l = origin.getZ() - r;
                    while (l < origin.getZ() + r) {
                        BlockPos pos = new BlockPos(k, j, l);
                        // Positions whose chunk is not loaded are skipped.
                        if (world.hasChunkAt(pos)) {
                            BlockState state = world.getBlockState(pos);
                            BlockState above = world.getBlockState(pos.above());
                            BlockState below = world.getBlockState(pos.below());
                            BlockState north = world.getBlockState(pos.north());
                            BlockState south = world.getBlockState(pos.south());
                            BlockState east = world.getBlockState(pos.east());
                            BlockState west = world.getBlockState(pos.west());
                            // A position qualifies if it is a pale or dark oak log with such logs
                            // directly above and below (the two kinds may be mixed), and at least
                            // one horizontal neighbour is air.
                            if ((state.is(Blocks.PALE_OAK_LOG) || state.is(Blocks.DARK_OAK_LOG)) && (above.is(Blocks.PALE_OAK_LOG) || above.is(Blocks.DARK_OAK_LOG)) && (below.is(Blocks.PALE_OAK_LOG) || below.is(Blocks.DARK_OAK_LOG)) && (north.isAir() || south.isAir() || east.isAir() || west.isAir())) {
                                // The first air side in HORIZONTAL order becomes the hallow's
                                // facing. LOG_TYPE follows the log below, so a dark oak log below
                                // gives 1.
                                for (Direction dir : Direction.Plane.HORIZONTAL) {
                                    if (world.getBlockState(pos.relative(dir)).isAir()) {
                                        world.setBlock(pos, ModBlocks.BARNOWL_HALLOW.defaultBlockState().setValue(BarnOwlHallow.FACING, dir).setValue(BarnOwlHallow.BABY_INSIDE, true).setValue(BarnOwlHallow.BABY_TIMER, 10).setValue(BarnOwlHallow.LOG_TYPE, below.is(Blocks.DARK_OAK_LOG) ? 1 : 0), 3);
                                        // A tick is scheduled for the new hallow 1200 ticks (one
                                        // minute) ahead.
                                        owl.level().scheduleTick(pos, ModBlocks.BARNOWL_HALLOW, 1200);
                                        // The block centre is returned. The caller's
                                        // BlockPos.containing turns it back into this same block
                                        // position.
                                        return Vec3.atCenterOf(pos);
                                    }
                                }
                            }
                        }
                        ++l;
                    }
                    --j;
                }
                ++k;
            }
            // If no spot is found, every player within 32 blocks of the owl's box is told, and the
            // caller receives null.
            ServerLevel level = (ServerLevel) owl.level();
            AABB box = owl.getBoundingBox().inflate(32);
            level.getEntitiesOfClass(Player.class, box, player -> true).forEach(player -> {
                player.sendSystemMessage(Component.literal("Couldn't create hallow as proper logs are too far from barn owl."));
            });
            return null;
        }else{
            return null;
        }
    }
    /**
     * Running tick every game tick keeps the timer thresholds counted in real ticks.
     */
    public boolean requiresUpdateEveryTick() {
        return true;
    }
}
