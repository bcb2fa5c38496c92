/*
 * Immutable settings for an authentication SDK run, created only through the nested Builder
 * because both constructors are private. Builder collects each value through chained setters that
 * return the same instance, and build() hands the builder to the secondary constructor, which
 * copies its current values. Strings that are never set stay empty and the factory stays null.
 */
package com.xiaomi.mimobile.authentication

import com.xiaomi.mimobile.authentication.util.IFactory

class MiAuthenticationSDKConfig private constructor(
    val businessId: String,
    val name: String,
    val identityCard: String,
    val iccid: String = "",
    val phoneNumber: String = "",
    val distinctIdFactory: IFactory<String>? = null,
) {

    /**
     * Prints only businessId, name and identityCard; iccid, phoneNumber and distinctIdFactory are
     * left out.
     */
    override fun toString(): String {
        return "MiAuthenticationSDKConfig(businessId=$businessId, name=$name, identityCard=$identityCard)"
    }

    /**
     * Copies values at build time, so later setter calls on the builder do not change a config
     * that was already built.
     */
    private constructor(builder: Builder) : this(
        businessId = builder.businessId,
        name = builder.name,
        identityCard = builder.identityCard,
        iccid = builder.iccid,
        phoneNumber = builder.phoneNumber,
        distinctIdFactory = builder.distinctIdFactory,
    )

    class Builder {
        // Private setters mean these values change only through the chained set methods.
        var businessId: String = ""
            private set
        var name: String = ""
            private set
        var identityCard: String = ""
            private set
        var iccid: String = ""
            private set
        var phoneNumber: String = ""
            private set
        var distinctIdFactory: IFactory<String>? = null
            private set

        fun setBusinessId(businessId: String): Builder {
            this.businessId = businessId
            return this
        }

        fun setDistinctIdFactory(distinctIdFactory: IFactory<String>): Builder {
            this.distinctIdFactory = distinctIdFactory
            return this
        }

        fun setIccid(iccid: String): Builder {
            this.iccid = iccid
            return this
        }

        fun setIdentityCard(identityCard: String): Builder {
            this.identityCard = identityCard
            return this
        }

        fun setName(name: String): Builder {
            this.name = name
            return this
        }

        fun setPhoneNumber(phoneNumber: String): Builder {
            this.phoneNumber = phoneNumber
            return this
        }

        // No validation runs here, so a config with empty fields still builds, and each call
        // returns a new snapshot.
        fun build(): MiAuthenticationSDKConfig {
            return MiAuthenticationSDKConfig(this)
        }
    }
}
