/*
 * Binds each mod creature to its client-side model and renderer, each mod menu to its screen, and
 * gives the guide book item a way to open its screen. For every creature it first registers one
 * model layer definition (two for species that also have a baby model) and then the renderer
 * factory for the entity type. The four arrow types reuse the vanilla tipped-arrow renderer, and
 * player renderers get extra layers that draw a carried toucan and chameleon. Every call only
 * records a factory or a callback, so nothing is built or drawn while this method runs.
 */
package net.jalmero.ufauna;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityRenderLayerRegistrationCallback;
import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.TippableArrowRenderer;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.jalmero.ufauna.client.screen.CapuchinScreen;
import net.jalmero.ufauna.client.screen.GuideBookScreen;
import net.jalmero.ufauna.client.screen.ModMenuTypes;
import net.jalmero.ufauna.client.screen.ModScreenHandlers;
import net.jalmero.ufauna.client.screen.TaxidermyScreen;
import net.jalmero.ufauna.entity.ModEntities;
import net.jalmero.ufauna.entity.client.Antilope.AntilopeModel;
import net.jalmero.ufauna.entity.client.Antilope.AntilopeRenderer;
import net.jalmero.ufauna.entity.client.BarnOwl.BarnOwlBabyModel;
import net.jalmero.ufauna.entity.client.BarnOwl.BarnOwlModel;
import net.jalmero.ufauna.entity.client.BarnOwl.BarnowlRenderer;
import net.jalmero.ufauna.entity.client.Bison.BisonBabyModel;
import net.jalmero.ufauna.entity.client.Bison.BisonModel;
import net.jalmero.ufauna.entity.client.Bison.BisonRenderer;
import net.jalmero.ufauna.entity.client.BlackBear.BlackBearModel;
import net.jalmero.ufauna.entity.client.BlackBear.BlackBearRenderer;
import net.jalmero.ufauna.entity.client.Capuchin.CapuchinModel;
import net.jalmero.ufauna.entity.client.Capuchin.CapuchinRenderer;
import net.jalmero.ufauna.entity.client.Chameleon.ChameleonModel;
import net.jalmero.ufauna.entity.client.Chameleon.ChameleonOnHeadFeatureRenderer;
import net.jalmero.ufauna.entity.client.Chameleon.ChameleonRenderer;
import net.jalmero.ufauna.entity.client.Cricket.CricketModel;
import net.jalmero.ufauna.entity.client.Cricket.CricketRenderer;
import net.jalmero.ufauna.entity.client.Crocodile.CrocodileModel;
import net.jalmero.ufauna.entity.client.Crocodile.CrocodileRenderer;
import net.jalmero.ufauna.entity.client.Eagle.EagleBabyModel;
import net.jalmero.ufauna.entity.client.Eagle.EagleModel;
import net.jalmero.ufauna.entity.client.Eagle.EagleRenderer;
import net.jalmero.ufauna.entity.client.Elephant.ElephantModel;
import net.jalmero.ufauna.entity.client.Elephant.ElephantRenderer;
import net.jalmero.ufauna.entity.client.Fennec.FennecModel;
import net.jalmero.ufauna.entity.client.Fennec.FennecRenderer;
import net.jalmero.ufauna.entity.client.KomodoDragon.KomodoDragonModel;
import net.jalmero.ufauna.entity.client.KomodoDragon.KomodoDragonRenderer;
import net.jalmero.ufauna.entity.client.Marmot.MarmotModel;
import net.jalmero.ufauna.entity.client.Marmot.MarmotRenderer;
import net.jalmero.ufauna.entity.client.Moose.MooseBabyModel;
import net.jalmero.ufauna.entity.client.Moose.MooseModel;
import net.jalmero.ufauna.entity.client.Moose.MooseRenderer;
import net.jalmero.ufauna.entity.client.Mouse.MouseModel;
import net.jalmero.ufauna.entity.client.Mouse.MouseRenderer;
import net.jalmero.ufauna.entity.client.Piranha.PiranhaModel;
import net.jalmero.ufauna.entity.client.Piranha.PiranhaRenderer;
import net.jalmero.ufauna.entity.client.RattleSnake.RattleSnakeModel;
import net.jalmero.ufauna.entity.client.RattleSnake.RattleSnakeRenderer;
import net.jalmero.ufauna.entity.client.Reddeer.ReddeerModel;
import net.jalmero.ufauna.entity.client.Reddeer.ReddeerRenderer;
import net.jalmero.ufauna.entity.client.ReddeerAntlers.ReddeerAntlersModel;
import net.jalmero.ufauna.entity.client.ReddeerAntlers.ReddeerAntlersRenderer;
import net.jalmero.ufauna.entity.client.Reindeer.ReindeerBabyModel;
import net.jalmero.ufauna.entity.client.Reindeer.ReindeerModel;
import net.jalmero.ufauna.entity.client.Reindeer.ReindeerRenderer;
import net.jalmero.ufauna.entity.client.RoeDeer.RoeDeerModel;
import net.jalmero.ufauna.entity.client.RoeDeer.RoeDeerRenderer;
import net.jalmero.ufauna.entity.client.Sawfish.SawfishModel;
import net.jalmero.ufauna.entity.client.Sawfish.SawfishRenderer;
import net.jalmero.ufauna.entity.client.Shark.SharkModel;
import net.jalmero.ufauna.entity.client.Shark.SharkRenderer;
import net.jalmero.ufauna.entity.client.Snail.SnailModel;
import net.jalmero.ufauna.entity.client.Snail.SnailRenderer;
import net.jalmero.ufauna.entity.client.SnowLeopard.SnowLeopardModel;
import net.jalmero.ufauna.entity.client.SnowLeopard.SnowLeopardRenderer;
import net.jalmero.ufauna.entity.client.Tiger.TigerBabyModel;
import net.jalmero.ufauna.entity.client.Tiger.TigerModel;
import net.jalmero.ufauna.entity.client.Tiger.TigerRenderer;
import net.jalmero.ufauna.entity.client.Toucan.ToucanModel;
import net.jalmero.ufauna.entity.client.Toucan.ToucanOnShoulderFeatureRenderer;
import net.jalmero.ufauna.entity.client.Toucan.ToucanRenderer;
import net.jalmero.ufauna.entity.client.Walrus.WalrusModel;
import net.jalmero.ufauna.entity.client.Walrus.WalrusRenderer;
import net.jalmero.ufauna.item.GuideBookItem;

/**
 * As a ClientModInitializer it runs only on the client, which is why it can use client-only
 * classes such as Minecraft, renderers and screens that common code must not load.
 */
public class UltraFaunaClient implements ClientModInitializer {
	/**
	 * Each model layer has to be registered before the game bakes models, because a renderer can
	 * only look up a layer whose definition was supplied here; keeping each layer next to its
	 * renderer keeps the two in step.
	 */
	@Override
	public void onInitializeClient() {
		// snail
		ModelLayerRegistry.registerModelLayer(SnailModel.LAYER, SnailModel::createBodyLayer);
		// The constructor reference is stored and called later with a renderer context; the layer
		// from the line above must already be registered by then, since SnailModel.LAYER has no
		// other definition in this method.
		EntityRenderers.register(ModEntities.SNAIL, SnailRenderer::new);
		// cricket
		ModelLayerRegistry.registerModelLayer(CricketModel.LAYER, CricketModel::createBodyLayer);
		EntityRenderers.register(ModEntities.CRICKET, CricketRenderer::new);
		// chameleon
		ModelLayerRegistry.registerModelLayer(ChameleonModel.LAYER, ChameleonModel::createBodyLayer);
		// ChameleonRenderer draws the free-standing entity; a chameleon carried on a player is
		// drawn separately, by the head layer added in the callback near the end of this method.
		EntityRenderers.register(ModEntities.CHAMELEON, ChameleonRenderer::new);
		// elephant
		ModelLayerRegistry.registerModelLayer(ElephantModel.LAYER, ElephantModel::createBodyLayer);
		EntityRenderers.register(ModEntities.ELEPHANT, ElephantRenderer::new);
		// barn owl
		ModelLayerRegistry.registerModelLayer(BarnOwlModel.LAYER, BarnOwlModel::createBodyLayer);
		// Six species (barn owl, eagle, tiger, bison, moose and reindeer) register a second, baby
		// layer here, because each entity type gets only one renderer and that renderer has both
		// adult and baby layers available to it.
		ModelLayerRegistry.registerModelLayer(BarnOwlBabyModel.LAYER, BarnOwlBabyModel::createBodyLayer);
		EntityRenderers.register(ModEntities.BARNOWL, BarnowlRenderer::new);
		// eagle
		ModelLayerRegistry.registerModelLayer(EagleModel.LAYER, EagleModel::createBodyLayer);
		ModelLayerRegistry.registerModelLayer(EagleBabyModel.LAYER, EagleBabyModel::createBodyLayer);
		EntityRenderers.register(ModEntities.EAGLE, EagleRenderer::new);
		// tiger
		ModelLayerRegistry.registerModelLayer(TigerModel.LAYER, TigerModel::createBodyLayer);
		ModelLayerRegistry.registerModelLayer(TigerBabyModel.LAYER, TigerBabyModel::createBodyLayer);
		EntityRenderers.register(ModEntities.TIGER, TigerRenderer::new);
		// roe deer
		ModelLayerRegistry.registerModelLayer(RoeDeerModel.LAYER, RoeDeerModel::createBodyLayer);
		EntityRenderers.register(ModEntities.ROEDEER, RoeDeerRenderer::new);
		// toucan
		ModelLayerRegistry.registerModelLayer(ToucanModel.LAYER, ToucanModel::createBodyLayer);
		// ToucanRenderer covers the toucan as its own entity; the toucan shown on a player's
		// shoulder is drawn by a separate layer registered in the callback below, not by this
		// renderer.
		EntityRenderers.register(ModEntities.TOUCAN, ToucanRenderer::new);
		// piranha
		ModelLayerRegistry.registerModelLayer(PiranhaModel.LAYER, PiranhaModel::createBodyLayer);
		EntityRenderers.register(ModEntities.PIRANHA, PiranhaRenderer::new);
		// bison
		ModelLayerRegistry.registerModelLayer(BisonModel.LAYER, BisonModel::createBodyLayer);
		ModelLayerRegistry.registerModelLayer(BisonBabyModel.LAYER, BisonBabyModel::createBodyLayer);
		EntityRenderers.register(ModEntities.BISON, BisonRenderer::new);
		// antilope
		ModelLayerRegistry.registerModelLayer(AntilopeModel.LAYER, AntilopeModel::createBodyLayer);
		EntityRenderers.register(ModEntities.ANTILOPE, AntilopeRenderer::new);
		//komodo dragon
		ModelLayerRegistry.registerModelLayer(KomodoDragonModel.LAYER, KomodoDragonModel::createBodyLayer);
		EntityRenderers.register(ModEntities.KOMODODRAGON, KomodoDragonRenderer::new);
		//rattle snake
		ModelLayerRegistry.registerModelLayer(RattleSnakeModel.LAYER, RattleSnakeModel::createBodyLayer);
		EntityRenderers.register(ModEntities.RATTLESNAKE, RattleSnakeRenderer::new);
		//fennec
		ModelLayerRegistry.registerModelLayer(FennecModel.LAYER, FennecModel::createBodyLayer);
		EntityRenderers.register(ModEntities.FENNEC, FennecRenderer::new);
		//crocodile
		ModelLayerRegistry.registerModelLayer(CrocodileModel.LAYER, CrocodileModel::createBodyLayer);
		EntityRenderers.register(ModEntities.CROCODILE, CrocodileRenderer::new);
		//snowleopard
		ModelLayerRegistry.registerModelLayer(SnowLeopardModel.LAYER, SnowLeopardModel::createBodyLayer);
		EntityRenderers.register(ModEntities.SNOWLEOPARD, SnowLeopardRenderer::new);
		//capuchin
		ModelLayerRegistry.registerModelLayer(CapuchinModel.LAYER, CapuchinModel::createBodyLayer);
		EntityRenderers.register(ModEntities.CAPUCHIN, CapuchinRenderer::new);
		//moose
		ModelLayerRegistry.registerModelLayer(MooseModel.LAYER, MooseModel::createBodyLayer);
		ModelLayerRegistry.registerModelLayer(MooseBabyModel.LAYER, MooseBabyModel::createBodyLayer);
		EntityRenderers.register(ModEntities.MOOSE, MooseRenderer::new);
		//marmot
		ModelLayerRegistry.registerModelLayer(MarmotModel.LAYER, MarmotModel::createBodyLayer);
		EntityRenderers.register(ModEntities.MARMOT, MarmotRenderer::new);
		//shark
		ModelLayerRegistry.registerModelLayer(SharkModel.LAYER, SharkModel::createBodyLayer);
		EntityRenderers.register(ModEntities.SHARK, SharkRenderer::new);
		//blackbear
		ModelLayerRegistry.registerModelLayer(BlackBearModel.LAYER, BlackBearModel::createBodyLayer);
		EntityRenderers.register(ModEntities.BLACKBEAR, BlackBearRenderer::new);
		//reindeer
		ModelLayerRegistry.registerModelLayer(ReindeerModel.LAYER, ReindeerModel::createBodyLayer);
		ModelLayerRegistry.registerModelLayer(ReindeerBabyModel.LAYER, ReindeerBabyModel::createBodyLayer);
		EntityRenderers.register(ModEntities.REINDEER, ReindeerRenderer::new);
		//walrus
		ModelLayerRegistry.registerModelLayer(WalrusModel.LAYER, WalrusModel::createBodyLayer);
		EntityRenderers.register(ModEntities.WALRUS, WalrusRenderer::new);
		//mouse
		ModelLayerRegistry.registerModelLayer(MouseModel.LAYER, MouseModel::createBodyLayer);
		EntityRenderers.register(ModEntities.MOUSE, MouseRenderer::new);
		//sawfish
		ModelLayerRegistry.registerModelLayer(SawfishModel.LAYER, SawfishModel::createBodyLayer);
		EntityRenderers.register(ModEntities.SAWFISH, SawfishRenderer::new);
		//reddeer
		ModelLayerRegistry.registerModelLayer(ReddeerModel.LAYER, ReddeerModel::createBodyLayer);
		EntityRenderers.register(ModEntities.REDDEER, ReddeerRenderer::new);
		//antlers
		ModelLayerRegistry.registerModelLayer(ReddeerAntlersModel.LAYER, ReddeerAntlersModel::createBodyLayer);
		// The antlers are a separate entity type with their own model layer and renderer, so they
		// are registered apart from the red deer itself.
		EntityRenderers.register(ModEntities.REDDEER_ANTLERS, ReddeerAntlersRenderer::new);
		// weapons
		EntityRenderers.register(ModEntities.SLEEP_ARROW, TippableArrowRenderer::new);
		EntityRenderers.register(ModEntities.SLEEP_ARROW_MEDIUM, TippableArrowRenderer::new);
		EntityRenderers.register(ModEntities.SLEEP_ARROW_LONG, TippableArrowRenderer::new);
		EntityRenderers.register(ModEntities.WATER_ARROW, TippableArrowRenderer::new);
		// When a menu of this type is opened, the client builds the screen through this
		// constructor reference. Without the mapping, no screen is created for the menu.
		MenuScreens.register(ModScreenHandlers.CAPUCHIN_INVENTORY, CapuchinScreen::new);
		// The taxidermy menu type comes from ModMenuTypes, not ModScreenHandlers, so the two
		// screen mappings read from different holder classes.
		MenuScreens.register(ModMenuTypes.TAXIDERMY_MENU, TaxidermyScreen::new);
		// The carried toucan and chameleon are drawn by layers on the player renderer.
		LivingEntityRenderLayerRegistrationCallback.EVENT.register((entityType, renderer, helper, context) -> {
			// The pattern test both filters and casts, so only player avatar renderers receive the
			// two layers and every other entity renderer is left unchanged.
			if (renderer instanceof AvatarRenderer avatarRenderer) {
				// Both layers take the avatar renderer as their parent and the same context, so
				// each is attached to the player renderer that is being built.
				helper.register(new ToucanOnShoulderFeatureRenderer(avatarRenderer, context));
				helper.register(new ChameleonOnHeadFeatureRenderer(avatarRenderer, context));
			}
		});
		// GuideBookItem holds this static hook so that item code can open a client-only screen
		// without naming Minecraft or GuideBookScreen itself. Until this line runs, the field
		// keeps whatever value GuideBookItem gives it, and each call replaces the current screen
		// with a fresh GuideBookScreen.
		GuideBookItem.openScreen = () -> Minecraft.getInstance().setScreen(new GuideBookScreen());
	}
}
