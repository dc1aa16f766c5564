// The start: a stand-in for the game and its loader. It loads the mod as Forge does, opens the client (a hidden GL
// window) and the integrated server, then takes one typed line at a time and prints what the game shows.
package standin;

import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.api.item.builder.AttachmentItemBuilder;
import com.tacz.guns.client.gui.GunRefitScreen;
import com.tacz.guns.client.renderer.item.GunItemRendererWrapper;
import com.tacz.guns.crafting.GunSmithTableIngredient;
import com.tacz.guns.crafting.GunSmithTableRecipe;
import com.tacz.guns.init.ModRecipe;
import com.tacz.guns.item.GunItem;

import com.mojang.blaze3d.vertex.PoseStack;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public final class Game {
    private static final List<String> TABS = List.of("minecraft:building_blocks", "minecraft:functional_blocks",
            "minecraft:tools_and_utilities", "minecraft:ingredients", "tacz:other");
    private static boolean modLoaded;
    private final Minecraft minecraft;
    private final Map<BlockPos, Block> blocks = new HashMap<>();
    private final RecipeManager recipes = new RecipeManager();
    private final LocalPlayer player;
    private final ServerPlayer serverPlayer;
    private final GunItemRendererWrapper gunRenderer = new GunItemRendererWrapper();

    /** Loads the mod on first use, then makes a new world with one player. */
    public Game() {
        if (!modLoaded) {
            loadMods();
            modLoaded = true;
        }
        minecraft = Minecraft.m_91087_();
        if (minecraft.f_91080_ != null) {
            minecraft.m_91152_(null);
        }
        UUID uuid = UUID.randomUUID();
        Inventory inventory = new Inventory();
        // Both levels share this block map and recipe manager, and both players share one
        // Inventory, so either side sees a change at once, with no syncing as in the game.
        minecraft.serverLevel = new ServerLevel(blocks, recipes);
        serverPlayer = new ServerPlayer(uuid, minecraft.serverLevel, inventory);
        minecraft.serverLevel.players.add(serverPlayer);
        minecraft.f_91073_ = new ClientLevel(blocks, recipes);
        player = new LocalPlayer(uuid, minecraft.f_91073_, inventory);
        minecraft.f_91074_ = player;
        minecraft.f_91077_ = new HitResult();
        Screen.setShiftDown(false);
        execute("player 0.5 64 0.5 0");
    }

    public static void main(String[] args) throws IOException {
        Game game = new Game();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            System.out.println("> " + line);
            game.execute(line);
        }
    }

    /** Forge's part: finds each mod by its META-INF/mods.toml, constructs its @Mod class, registers its subscribers. */
    private static void loadMods() {
        try {
            for (URL descriptor : Collections.list(Game.class.getClassLoader().getResources("META-INF/mods.toml"))) {
                // Unlike Forge, which reads mod ids from mods.toml, the file here only marks a
                // mod's root; the id printed below is the first value of the @Mod annotation.
                URI root = URI.create(descriptor.toString().replace("META-INF/mods.toml", ""));
                Path path = root.getScheme().equals("jar") ? FileSystems.newFileSystem(root, Map.of()).getPath("/") : Path.of(root);
                List<ClassNode> classes = new ArrayList<>();
                try (Stream<Path> files = Files.walk(path)) {
                    for (Path file : files.filter(name -> name.toString().endsWith(".class")).toList()) {
                        ClassNode node = new ClassNode();
                        new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                        classes.add(node);
                    }
                }
                IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
                for (ClassNode node : classes) {
                    if (annotation(node, "Lnet/minecraftforge/fml/common/Mod;") != null) {
                        Class.forName(node.name.replace('/', '.')).getDeclaredConstructor().newInstance();
                        System.out.println("mod " + annotation(node, "Lnet/minecraftforge/fml/common/Mod;").values.get(1) + " constructed");
                    }
                }
                for (ClassNode node : classes) {
                    AnnotationNode subscriber = annotation(node, "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;");
                    List<String[]> dists = subscriber == null ? null : value(subscriber, "value", null);
                    if (subscriber != null && (dists == null || dists.stream().anyMatch(dist -> dist[1].equals(Dist.CLIENT.name())))) {
                        boolean modBusWanted = ((String[]) value(subscriber, "bus", new String[] {"", "FORGE"}))[1].equals("MOD");
                        (modBusWanted ? modBus : MinecraftForge.EVENT_BUS).register(Class.forName(node.name.replace('/', '.')));
                        System.out.println("subscriber " + Type.getObjectType(node.name).getClassName() + " on the "
                                + (modBusWanted ? "mod" : "forge") + " bus");
                    }
                }
                // RegisterEvent fires only for blocks, then items; Forge fires it for every
                // registry.
                modBus.post(new RegisterEvent(ForgeRegistries.BLOCKS));
                modBus.post(new RegisterEvent(ForgeRegistries.ITEMS));
                ForgeRegistries.BLOCKS.entries().keySet().forEach(id -> System.out.println("registered block " + id));
                ForgeRegistries.ITEMS.entries().keySet().forEach(id -> System.out.println("registered item " + id));
                // Tab contents are built once, at load, for these five tabs only, each into a
                // fresh, empty CreativeModeTab.
                for (String tabId : TABS) {
                    CreativeModeTab tab = new CreativeModeTab();
                    modBus.post(new BuildCreativeModeTabContentsEvent(ResourceKey.m_135785_(Registries.f_279569_, new ResourceLocation(tabId)), tab));
                    System.out.println("tab " + tabId + ":" + tab.items().stream().map(stack -> " " + stack.m_41720_().id()).reduce("", String::concat));
                }
            }
        } catch (IOException | ReflectiveOperationException exception) {
            throw new IllegalStateException("the mod could not be loaded", exception);
        }
        NetworkRegistry.channels().forEach((name, channel) -> channel.messages().forEach((index, type) ->
                System.out.println("channel " + name + " message " + index + " " + type.getSimpleName())));
    }

    private static AnnotationNode annotation(ClassNode node, String descriptor) {
        return node.visibleAnnotations == null ? null
                : node.visibleAnnotations.stream().filter(found -> found.desc.equals(descriptor)).findFirst().orElse(null);
    }

    @SuppressWarnings("unchecked")
    private static <T> T value(AnnotationNode annotation, String name, T fallback) {
        List<Object> values = annotation.values == null ? List.of() : annotation.values;
        for (int index = 0; index < values.size(); index += 2) {
            if (values.get(index).equals(name)) {
                return (T) values.get(index + 1);
            }
        }
        return fallback;
    }

    /** Carries out one typed line; an unknown or malformed line prints an error and the game goes on. */
    public void execute(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "", "#" -> { }
                case "table" -> {
                    blocks.put(position(words, 1), ForgeRegistries.BLOCKS.getValue(new ResourceLocation("tacz_accessory_table:accessory_table")));
                    System.out.println("table at " + position(words, 1));
                }
                case "break" -> System.out.println((blocks.remove(position(words, 1)) == null ? "nothing to break at " : "broke ") + position(words, 1));
                case "player" -> {
                    for (Player side : List.of(player, serverPlayer)) {
                        side.x = Double.parseDouble(words[1]);
                        side.y = Double.parseDouble(words[2]);
                        side.z = Double.parseDouble(words[3]);
                        side.yaw = words.length > 4 ? Float.parseFloat(words[4]) : side.yaw;
                    }
                    minecraft.camera.setPosition(new Vec3(player.x, player.y + 1.62, player.z));
                }
                case "mode" -> {
                    for (Player side : List.of(player, serverPlayer)) {
                        side.gameMode = List.of("survival", "creative", "spectator").contains(words[1]) ? words[1] : side.gameMode;
                        side.m_150110_().f_35937_ = side.gameMode.equals("creative");
                    }
                    System.out.println("mode " + player.gameMode);
                }
                // Only the shift flag that screens read is set; the player's pose and eye height
                // stay standing, unlike sneaking in the game.
                case "sneak" -> Screen.setShiftDown(words[1].equals("on"));
                case "gun" -> {
                    GunItem gun = (GunItem) item(words[1], GunItem::new);
                    gun.builtin().clear();
                    for (String builtin : Arrays.copyOfRange(words, 2, words.length)) {
                        gun.builtin().put(AttachmentType.valueOf(builtin.split("=")[0].toUpperCase()), new ResourceLocation(builtin.split("=")[1]));
                    }
                    player.m_150109_().m_6836_(player.m_150109_().f_35977_, new ItemStack(gun, 1));
                    System.out.println("holding " + player.m_21205_() + " built in " + gun.builtin());
                }
                case "item" -> give(new ItemStack(item(words[1], () -> new Item(new Item.Properties())), Integer.parseInt(words[2])));
                case "attachment" -> {
                    ItemStack attachment = AttachmentItemBuilder.create().setId(new ResourceLocation(words[1])).build();
                    attachment.m_41764_(Integer.parseInt(words[2]));
                    give(attachment);
                }
                case "recipe" -> {
                    List<GunSmithTableIngredient> inputs = new ArrayList<>();
                    for (String input : Arrays.copyOfRange(words, 3, words.length)) {
                        Item material = item(input.split("\\*")[0], () -> new Item(new Item.Properties()));
                        inputs.add(new GunSmithTableIngredient(new Ingredient(material), Integer.parseInt(input.split("\\*")[1])));
                    }
                    recipes.add(ModRecipe.GUN_SMITH_TABLE_CRAFTING.get(), new GunSmithTableRecipe(new ResourceLocation(words[1]),
                            AttachmentItemBuilder.create().setId(new ResourceLocation(words[2])).build(), inputs));
                    System.out.println("recipe " + words[1] + " makes " + words[2]);
                }
                case "use" -> use(position(words, 1));
                case "refitkey" -> {
                    if (minecraft.f_91080_ == null && player.m_21205_().m_41720_() instanceof GunItem) {
                        minecraft.m_91152_(new GunRefitScreen());
                    }
                }
                case "fit" -> {
                    if (minecraft.f_91080_ instanceof GunRefitScreen screen) {
                        screen.fit(AttachmentType.valueOf(words[1].toUpperCase()), words[2].equals("none") ? null : new ResourceLocation(words[2]));
                    } else {
                        System.out.println("no refit screen is open");
                    }
                }
                case "click", "scroll", "drag", "release" -> mouse(words);
                case "resize" -> {
                    minecraft.width = Integer.parseInt(words[1]);
                    minecraft.height = Integer.parseInt(words[2]);
                    if (minecraft.f_91080_ != null) {
                        minecraft.f_91080_.m_6575_(minecraft, minecraft.width, minecraft.height);
                    }
                }
                case "frame" -> frame(words.length > 2 ? Integer.parseInt(words[1]) : -1, words.length > 2 ? Integer.parseInt(words[2]) : -1);
                case "close" -> minecraft.m_91152_(null);
                case "inv" -> {
                    for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
                        if (!player.m_150109_().m_8020_(slot).m_41619_()) {
                            System.out.println("inventory " + slot + ": " + player.m_150109_().m_8020_(slot));
                        }
                    }
                }
                case "logout" -> {
                    MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(serverPlayer));
                    minecraft.serverLevel.players.remove(serverPlayer);
                    System.out.println("logged out");
                    minecraft.m_91152_(null);
                }
                default -> System.out.println("error: unknown line: " + line);
            }
        } catch (RuntimeException exception) {
            System.out.println("error: " + exception);
        }
    }

    private static BlockPos position(String[] words, int first) {
        return new BlockPos(Integer.parseInt(words[first]), Integer.parseInt(words[first + 1]), Integer.parseInt(words[first + 2]));
    }

    private static Item item(String id, Supplier<Item> kind) {
        ResourceLocation key = new ResourceLocation(id);
        if (ForgeRegistries.ITEMS.getValue(key) == null) {
            // Items are added after loading here, which works only because this registry is never
            // frozen, unlike Forge's.
            ForgeRegistries.ITEMS.register(key, kind.get());
        }
        return ForgeRegistries.ITEMS.getValue(key);
    }

    private void give(ItemStack stack) {
        String given = stack.toString();
        if (!player.m_150109_().m_36054_(stack)) {
            player.m_36176_(stack, false);
        }
        System.out.println("given " + given);
    }

    /** Right-click with the main hand: the crosshair finds the block only within reach (4.5, creative 5). */
    private void use(BlockPos pos) {
        double eyeY = player.y + 1.62;
        // Per axis, the gap from the eye to the block's unit box: player x 0.5 and block x 3 give
        // 2.5, and a player inside the box gives 0. Facing and blocks in between are ignored,
        // unlike the game's look ray.
        double dx = Math.max(pos.x() - player.x, Math.max(0, player.x - pos.x() - 1));
        double dy = Math.max(pos.y() - eyeY, Math.max(0, eyeY - pos.y() - 1));
        double dz = Math.max(pos.z() - player.z, Math.max(0, player.z - pos.z() - 1));
        double reach = player.m_7500_() ? 5.0 : 4.5;
        minecraft.f_91077_ = dx * dx + dy * dy + dz * dz <= reach * reach ? new BlockHitResult(pos) : new HitResult();
        if (!(minecraft.f_91077_ instanceof BlockHitResult)) {
            System.out.println("nothing in reach");
        }
        // post gives true when a handler cancels; otherwise the game would go on to use the item
        // or block, but here only a line is printed.
        if (!MinecraftForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(true, InteractionHand.MAIN_HAND))) {
            System.out.println("the use went on to the world");
        }
    }

    /** A mouse action goes to the screen's event first; what the event does not take reaches the screen. */
    private void mouse(String[] words) {
        Screen screen = minecraft.f_91080_;
        double x = Double.parseDouble(words[1]);
        double y = Double.parseDouble(words[2]);
        if (screen == null) {
            System.out.println("no screen is open");
            return;
        }
        // When no handler cancels the Pre event, the game would pass the input to the screen's own
        // mouse handler; here that handler is never called, only a line is printed, and the button
        // is always 0.
        boolean taken = MinecraftForge.EVENT_BUS.post(switch (words[0]) {
            case "click" -> new ScreenEvent.MouseButtonPressed.Pre(screen, x, y, 0);
            case "scroll" -> new ScreenEvent.MouseScrolled.Pre(screen, x, y, Double.parseDouble(words[3]));
            case "drag" -> new ScreenEvent.MouseDragged.Pre(screen, x, y, 0);
            default -> new ScreenEvent.MouseButtonReleased.Pre(screen, x, y, 0);
        });
        if (!taken) {
            System.out.println(words[0] + " reached the screen");
        }
    }

    /** One frame: the world stages, the first-person gun while a refit screen is open, then the screen. */
    private void frame(int mouseX, int mouseY) {
        PoseStack poseStack = new PoseStack();
        // Every stage fires back to back in enum order, and nothing of the level is drawn.
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, poseStack, minecraft.camera));
        }
        Screen screen = minecraft.f_91080_;
        if (screen instanceof GunRefitScreen) {
            // The first-person gun is drawn only while a refit screen is open, with full-bright
            // packed light (block and sky light 15) and partial tick 0.
            gunRenderer.renderFirstPerson(player, player.m_21205_(), ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, poseStack,
                    minecraft.m_91269_().m_110104_(), 15 << 20 | 15 << 4, 0.0F);
        }
        if (screen != null) {
            GuiGraphics graphics = new GuiGraphics();
            // No ScreenEvent.Render.Pre is posted before rendering, unlike Forge, which posts one
            // and skips the render when it is canceled.
            screen.m_88315_(graphics, mouseX, mouseY, 0.0F);
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, graphics, mouseX, mouseY, 0.0F));
        }
    }
}
