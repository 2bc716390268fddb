package com.valsafen.android.api.cast

import com.valsafen.android.api.Integration
import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.internal.integration.IntegrationFactory

// Found by name on the class path, as automatic integration looks it up.
object CastIntegrationFactory : IntegrationFactory {
    override fun createIntegration(view: ValsaFenView) = object : Integration {
        override val type = IntegrationType.CAST
    }
}
