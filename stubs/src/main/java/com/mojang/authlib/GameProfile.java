// Stand-in for Mojang's authlib (not the real library): a player's account identity, UUID and name.
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID id, String name) {
}
