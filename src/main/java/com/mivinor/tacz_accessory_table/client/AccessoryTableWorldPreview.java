/*
 * Draws the held gun as a floating model beside the accessory table while that table's refit
 * screen is open. render runs on every level render event, leaves early unless a table session is
 * active, and computes a spot next to the table centre that is oriented relative to the camera.
 * renderFullTaczModel then draws the gun through a private copy of the TACZ display instance, kept
 * in sourceDisplay and previewDisplay. While the model is still loading it falls back to the plain
 * item. After each draw attempt the stencil, color and depth state is reset, and clearPreviewModel
 * must run when the session ends so the copy is dropped.
 */
package com.mivinor.tacz_accessory_table.client;

import com.mivinor.tacz_accessory_table.AccessoryTableBlock;
import com.mivinor.tacz_accessory_table.TaczAccessoryTable;
import com.mivinor.tacz_accessory_table.mixin.GunDisplayInstanceAccessor;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.client.gui.GunRefitScreen;
import com.tacz.guns.client.model.BedrockGunModel;
import com.tacz.guns.client.model.bedrock.BedrockPart;
import com.tacz.guns.client.resource.GunDisplayInstance;
import com.tacz.guns.client.resource.pojo.TransformScale;
import com.tacz.guns.client.resource.pojo.display.gun.GunDisplay;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;

import org.joml.Vector3f;
import org.lwjgl.opengl.GL11;

public final class AccessoryTableWorldPreview {
    /**
     * Sideways offsets are measured in blocks along the facing vector. Together this one and
     * PREVIEW_PLAYER_RIGHT_SHIFT give a net shift of 0.13 - 0.42 = -0.29 blocks.
     */
    private static final double PREVIEW_X_OFFSET = 0.13;
    private static final double PREVIEW_PLAYER_RIGHT_SHIFT = -0.42;
    /**
     * Distance in blocks that the model is pulled from the table centre toward the camera.
     */
    private static final double PREVIEW_TOWARD_CAMERA_OFFSET = 0.52125;
    /**
     * Height of the model above the table block's lower face. It is also the pivot height used by
     * applyFixedPositioning and applyFixedScale.
     */
    private static final double PREVIEW_Y = 1.5;
    /**
     * Added to the fixed 90 in render, so the yaw rotation totals 360 + facingYaw, which turns the
     * model by facingYaw alone.
     */
    private static final float PREVIEW_YAW_CORRECTION = 270.0F;
    private static final float PREVIEW_VERTICAL_FLIP = 0.0F;

    /**
     * previewDisplay is the copy built from sourceDisplay. It is reused only while TACZ keeps
     * returning that exact instance.
     */
    private static GunDisplayInstance sourceDisplay;
    private static GunDisplayInstance previewDisplay;

    private AccessoryTableWorldPreview() {
    }

    static void render(RenderLevelStageEvent event) {
        // The event fires once per stage, so drawing at a single stage keeps the model from being
        // drawn several times per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;
        BlockPos tablePos = AccessoryTableClientEvents.getLastAccessoryTablePos();
        if (minecraft.f_91073_ == null || player == null || tablePos == null) {
            return;
        }
        if (!AccessoryTableClientEvents.isAccessoryTableSessionActive()) {
            return;
        }
        if (!(minecraft.f_91080_ instanceof GunRefitScreen)) {
            return;
        }
        // Breaking or replacing the table during a session stops the preview without ending the
        // session.
        if (!(minecraft.f_91073_.m_8055_(tablePos).m_60734_() instanceof AccessoryTableBlock)) {
            return;
        }

        // The stack is read from the main hand every frame, so switching to another gun changes
        // the preview at once, and a non-gun item hides it.
        ItemStack gunStack = player.m_21205_().m_41777_();
        if (IGun.getIGunOrNull(gunStack) == null) {
            return;
        }

        Vec3 cameraPos = event.getCamera().m_90583_();
        double tableCenterX = tablePos.m_123341_() + 0.5;
        double tableCenterZ = tablePos.m_123343_() + 0.5;
        double towardPlayerX = cameraPos.f_82479_ - tableCenterX;
        double towardPlayerZ = cameraPos.f_82481_ - tableCenterZ;
        // A squared length under 0.0001 means the camera is less than 0.01 blocks horizontally
        // from the table centre, where atan2 and normalising have no reliable direction.
        double horizontalLengthSq = towardPlayerX * towardPlayerX + towardPlayerZ * towardPlayerZ;
        // With the camera straight above the table, fall back to the player's own yaw
        float facingYaw = horizontalLengthSq < 0.0001
                ? -player.m_146908_()
                : (float) Math.toDegrees(Math.atan2(-towardPlayerX, -towardPlayerZ));
        // facing is the horizontal unit vector perpendicular to the camera-to-table line. For
        // example, with the camera 2 blocks toward -X (dx = -2, dz = 0), facingYaw = atan2(2, 0) =
        // 90° and facing = (0, -1).
        double facingX;
        double facingZ;
        if (horizontalLengthSq < 0.0001) {
            double facingRadians = Math.toRadians(facingYaw);
            facingX = Math.cos(facingRadians);
            facingZ = -Math.sin(facingRadians);
        } else {
            double inverseLength = 1.0 / Math.sqrt(horizontalLengthSq);
            facingX = -towardPlayerZ * inverseLength;
            facingZ = towardPlayerX * inverseLength;
        }
        // Continuing the example, the net -0.29 shift along (0, -1) moves the preview 0.29 blocks
        // toward +Z from the table centre.
        double rightOfCameraX = tableCenterX + facingX * PREVIEW_X_OFFSET;
        double rightOfCameraZ = tableCenterZ + facingZ * PREVIEW_X_OFFSET;
        double previewX = rightOfCameraX + facingX * PREVIEW_PLAYER_RIGHT_SHIFT;
        double previewZ = rightOfCameraZ + facingZ * PREVIEW_PLAYER_RIGHT_SHIFT;
        double towardCameraX;
        double towardCameraZ;
        // In the overhead fallback there is no camera direction, so no pull toward the camera is
        // applied and only the sideways shift remains.
        if (horizontalLengthSq < 0.0001) {
            towardCameraX = 0.0;
            towardCameraZ = 0.0;
        } else {
            double inverseLength = 1.0 / Math.sqrt(horizontalLengthSq);
            towardCameraX = towardPlayerX * inverseLength;
            towardCameraZ = towardPlayerZ * inverseLength;
        }
        // In the example, toward the camera is (-1, 0), so the preview ends at centreX - 0.52125,
        // centreZ + 0.29.
        previewX += towardCameraX * PREVIEW_TOWARD_CAMERA_OFFSET;
        previewZ += towardCameraZ * PREVIEW_TOWARD_CAMERA_OFFSET;

        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource.BufferSource bufferSource = minecraft.m_91269_().m_110104_();
        // Push and pop are paired through finally, so the event's pose stack stays balanced even
        // when model rendering throws.
        poseStack.m_85836_();
        try {
            // The level pose stack is camera-relative here, so world coordinates are translated by
            // minus the camera position.
            poseStack.m_85837_(previewX - cameraPos.f_82479_, tablePos.m_123342_() + PREVIEW_Y - cameraPos.f_82480_,
                    previewZ - cameraPos.f_82481_);
            poseStack.m_252781_(Axis.f_252436_.m_252977_(90.0F + facingYaw + PREVIEW_YAW_CORRECTION));
            poseStack.m_252781_(Axis.f_252529_.m_252977_(90.0F));
            poseStack.m_252781_(Axis.f_252436_.m_252977_(PREVIEW_VERTICAL_FLIP));
            // Uniform 0.55 scale shrinks everything drawn under this pose, including the item
            // fallback.
            poseStack.m_85841_(0.55F, 0.55F, 0.55F);
            // Light is sampled at the block containing the floating point rather than at the
            // table, so the model is lit like the space it hangs in.
            int packedLight = LevelRenderer.m_109541_(minecraft.f_91073_, BlockPos
                    .m_274561_(previewX, tablePos.m_123342_() + PREVIEW_Y, previewZ));
            renderFullTaczModel(gunStack, poseStack, bufferSource, packedLight, player);
        } finally {
            poseStack.m_85849_();
        }
    }

    /**
     * With both fields null, the next render rebuilds the isolated display copy from scratch.
     */
    static void clearPreviewModel() {
        sourceDisplay = null;
        previewDisplay = null;
    }

    /**
     * Draws nothing when TACZ has no display for the stack. Render state is reset in finally
     * whether the model, the fallback item or nothing was drawn.
     */
    private static void renderFullTaczModel(ItemStack gunStack, PoseStack poseStack,
                                            MultiBufferSource.BufferSource bufferSource, int packedLight,
                                            LocalPlayer player) {
        try {
            Minecraft minecraft = Minecraft.m_91087_();
            TimelessAPI.getGunDisplay(gunStack).ifPresent(sourceGunDisplay -> {
                GunDisplayInstance displayInstance = getPreviewDisplay(sourceGunDisplay);
                if (displayInstance == null) {
                    return;
                }
                BedrockGunModel gunModel = displayInstance.getGunModel();
                if (gunModel == null) {
                    // Model not loaded yet: draw the plain item meanwhile
                    displayInstance.warmUpModel();
                    minecraft.m_91291_().m_269128_(gunStack, ItemDisplayContext.FIXED,
                            packedLight, OverlayTexture.f_118083_, poseStack, bufferSource,
                            minecraft.f_91073_, player.m_19879_());
                    return;
                }

                poseStack.m_85836_();
                try {
                    poseStack.m_85837_(0.5, 2.0, 0.5);
                    // Scaling X and Y by -1 together equals a 180° turn about Z after the shift to
                    // (0.5, 2, 0.5).
                    poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
                    // A display without a transform yields a null scale, which both helpers below
                    // accept.
                    TransformScale scale = displayInstance.getTransform() == null
                            ? null
                            : displayInstance.getTransform().getScale();
                    // Positioning is applied before scaling, so the path offsets are computed in
                    // unscaled space and the scale acts on the already positioned model.
                    applyFixedPositioning(gunModel, scale, poseStack);
                    applyFixedScale(scale, poseStack);
                    RenderType renderType = displayInstance.enablesTransparency()
                            ? RenderType.m_110473_(displayInstance.getModelTexture())
                            : RenderType.m_110452_(displayInstance.getModelTexture());
                    gunModel.render(poseStack, gunStack, ItemDisplayContext.FIXED, renderType,
                            packedLight, OverlayTexture.f_118083_);
                } finally {
                    poseStack.m_85849_();
                }
            });
        } finally {
            resetTaczRenderState();
        }
    }

    // Builds a separate display instance so the preview does not share model state with TACZ's own one
    private static GunDisplayInstance getPreviewDisplay(GunDisplayInstance source) {
        // The cache check compares identity, so a different gun display, or the same gun under a
        // new instance, triggers a rebuild.
        if (source == sourceDisplay && previewDisplay != null) {
            return previewDisplay;
        }

        GunDisplay gunDisplay = ((GunDisplayInstanceAccessor) source).taczAccessoryTable$getDisplay();
        if (gunDisplay == null) {
            return null;
        }
        try {
            // The key comes from the source's identity hash in hex; a hash of 255, for example,
            // gives preview/ff.
            ResourceLocation cacheKey = new ResourceLocation(TaczAccessoryTable.MOD_ID,
                    "preview/" + Integer.toHexString(System.identityHashCode(source)));
            previewDisplay = GunDisplayInstance.create(cacheKey, gunDisplay);
            sourceDisplay = source;
            return previewDisplay;
        } catch (RuntimeException exception) {
            TaczAccessoryTable.LOGGER.warn("Unable to create isolated TACZ preview model", exception);
            previewDisplay = null;
            sourceDisplay = null;
            return null;
        }
    }

    // Restores stencil, color and depth state the TACZ model renderer may leave changed
    private static void resetTaczRenderState() {
        GL11.glDisable(GL11.GL_STENCIL_TEST);
        RenderSystem.stencilFunc(GL11.GL_ALWAYS, 0, 0xFF);
        RenderSystem.stencilMask(0xFF);
        RenderSystem.stencilOp(GL11.GL_KEEP, GL11.GL_KEEP, GL11.GL_KEEP);
        RenderSystem.colorMask(true, true, true, true);
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
        RenderSystem.clearStencil(0);
        RenderSystem.clear(GL11.GL_STENCIL_BUFFER_BIT, Minecraft.f_91002_);
    }

    /**
     * Walks the fixed-origin part path from last to first, undoing each part's rotation and then
     * its pivot offset. Offsets are in sixteenths of a block scaled by the fixed scale, so x = 8
     * with scale 1 moves -0.5 blocks. The root part also gets 1.5 added to y. A null path leaves
     * the pose untouched.
     */
    private static void applyFixedPositioning(BedrockGunModel gunModel, TransformScale scale, PoseStack poseStack) {
        List<BedrockPart> pathModels = gunModel.getFixedOriginPath();
        if (pathModels == null) {
            return;
        }
        // With no fixed scale, pivot offsets use a unit scale.
        Vector3f fixedScale = scale != null && scale.getFixed() != null
                ? scale.getFixed()
                : new Vector3f(1.0F, 1.0F, 1.0F);
        // The walk is wrapped between +PREVIEW_Y and -PREVIEW_Y translations, so the rotations
        // pivot around that height rather than the origin.
        poseStack.m_85837_(0, PREVIEW_Y, 0);
        for (int i = pathModels.size() - 1; i >= 0; i--) {
            BedrockPart part = pathModels.get(i);
            poseStack.m_252781_(Axis.f_252529_.m_252961_(part.xRot));
            poseStack.m_252781_(Axis.f_252436_.m_252961_(part.yRot));
            poseStack.m_252781_(Axis.f_252403_.m_252961_(part.zRot));
            if (part.getParent() == null) {
                poseStack.m_252880_(-part.x * fixedScale.x() / 16.0F,
                        (1.5F - part.y / 16.0F) * fixedScale.y(), -part.z * fixedScale.z() / 16.0F);
            } else {
                poseStack.m_252880_(-part.x * fixedScale.x() / 16.0F, -part.y * fixedScale.y() / 16.0F,
                        -part.z * fixedScale.z() / 16.0F);
            }
        }
        poseStack.m_85837_(0, -PREVIEW_Y, 0);
    }

    /**
     * Scales about the point at height PREVIEW_Y. With a fixed scale of 2, a point at y = 2 moves
     * to 1.5 + 0.5 × 2 = 2.5, while y = 1.5 stays put.
     */
    private static void applyFixedScale(TransformScale scale, PoseStack poseStack) {
        if (scale == null || scale.getFixed() == null) {
            return;
        }
        Vector3f fixed = scale.getFixed();
        poseStack.m_85837_(0, PREVIEW_Y, 0);
        poseStack.m_85841_(fixed.x(), fixed.y(), fixed.z());
        poseStack.m_85837_(0, -PREVIEW_Y, 0);
    }
}
