package com.fenbelix.mileage.util;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.fenbelix.mileage.domain.pojo.TokenDetail;

import java.security.SecureRandom;

/**
 * Signed tokens (JWT, HMAC-SHA256) carrying userId and openId. The key is made at each start, so
 * tokens live until their ExpiryTime or until the service restarts.
 */
public class TokenUtil {

    private static final Algorithm ALGORITHM = Algorithm.HMAC256(new SecureRandom().generateSeed(32));

    public static String generateToken(TokenDetail tokenDetail) {
        return JWT.create()
                .withClaim("userId", tokenDetail.getUserId())
                .withClaim("openId", tokenDetail.getOpenId())
                .withExpiresAt(tokenDetail.getExpiryTime())
                .sign(ALGORITHM);
    }

    /**
     * Throws a JWTVerificationException when the token is forged, malformed or expired.
     */
    public static Integer getUserIdFromToken(String token) {
        return JWT.require(ALGORITHM).build().verify(token).getClaim("userId").asInt();
    }
}
