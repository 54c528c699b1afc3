// Stand-in for Minecraft (not the real game): something in the world: network id, UUID, type, position, rotation,
// velocity, custom name and state flags, all plain fields with setters. The box comes from the type's size.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final EntityType<?> type;
    private Level level;
    private int id = NEXT_ID.getAndIncrement();
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float xRot, yRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private Component customName;
    private boolean onGround, inWater, inLava, underWater, invisible, glowing, shiftKeyDown, sprinting, swimming;
    private Pose pose = Pose.STANDING;
    private Entity vehicle;
    private int airSupply = 300;
    public double fallDistance;

    /** A new entity with the next free network id and a random UUID; {@code level} may be null. */
    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    /** One game tick of this entity; nothing by default. */
    public void tick() {}

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setPos(Vec3 p) { setPos(p.x, p.y, p.z); }

    /** Pitch, degrees: positive looks down. */
    public float getXRot() { return xRot; }
    /** Yaw, degrees: 0 faces +Z (south), 90 faces -X (west). */
    public float getYRot() { return yRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
    public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }

    public float getBbWidth() { return type.getWidth(); }
    public float getBbHeight() { return type.getHeight(); }

    /** The box of the type's size standing on the position. */
    public AABB getBoundingBox() {
        double w = getBbWidth() / 2;
        return new AABB(x - w, y, z - w, x + w, y + getBbHeight(), z + w);
    }

    public float getEyeHeight(Pose pose) { return getBbHeight() * 0.85f; }
    public double getEyeY() { return y + getEyeHeight(getPose()); }
    public Vec3 getEyePosition() { return new Vec3(x, getEyeY(), z); }
    public Vec3 getEyePosition(float partialTick) { return getEyePosition(); }

    /** Unit vector of where the entity looks (from yaw and pitch). */
    public Vec3 getViewVector(float partialTick) {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(yRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3 getLookAngle() { return getViewVector(1.0f); }

    public Component getCustomName() { return customName; }
    public void setCustomName(Component name) { customName = name; }

    /** The custom name, else the type's name. */
    public Component getName() { return customName != null ? customName : type.getDescription(); }

    /** A message for this entity; only the local player shows it. */
    public void sendSystemMessage(Component message) {}

    public Pose getPose() { return pose; }
    public void setPose(Pose pose) { this.pose = pose; }

    public boolean onGround() { return onGround; }
    public void setOnGround(boolean b) { onGround = b; }
    public boolean isInWater() { return inWater; }
    public void setInWater(boolean b) { inWater = b; }
    public boolean isInLava() { return inLava; }
    public void setInLava(boolean b) { inLava = b; }
    public boolean isUnderWater() { return underWater; }
    public void setUnderWater(boolean b) { underWater = b; }
    public boolean isInvisible() { return invisible; }
    public void setInvisible(boolean b) { invisible = b; }
    public boolean isCurrentlyGlowing() { return glowing; }
    public void setGlowing(boolean b) { glowing = b; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean b) { shiftKeyDown = b; }
    public boolean isSprinting() { return sprinting; }
    public void setSprinting(boolean b) { sprinting = b; }
    public boolean isSwimming() { return swimming; }
    public void setSwimming(boolean b) { swimming = b; }

    public Entity getVehicle() { return vehicle; }
    public boolean isPassenger() { return vehicle != null; }
    public void startRiding(Entity vehicle) { this.vehicle = vehicle; }

    public int getAirSupply() { return airSupply; }
    public void setAirSupply(int air) { airSupply = air; }
    public int getMaxAirSupply() { return 300; }

    @Override public String toString() { return type.toShortString() + "#" + id + " " + position(); }
}
