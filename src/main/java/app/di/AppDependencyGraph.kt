/*
 * Supplies Hilt's view-model dependencies. It holds one ObjectFactory per bound object, each given
 * the shared AppComponent, this graph and its own id, and it gives Hilt a class-keyed map of the
 * view-model factories. The two factories with ids 20 and 46 are wrapped in caching providers and
 * are left out of that map. The companion's builders assemble an account repository, the
 * validation rule table and a location provider from the component's providers and modules. The
 * map is correct only while ActivityComponentImpl.VIEW_MODEL_KEYS lists its names in the same
 * order as the factories are listed.
 */
package app.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.internal.LazyClassKeyMap
import app.account.AccountRepository
import app.store.LocalAuthenticationService
import com.google.common.collect.ImmutableMap
import com.google.common.base.Preconditions
import dagger.hilt.android.components.ViewModelComponent as ComponentDependencies
import dagger.hilt.internal.GeneratedComponent as ComponentHolder
import app.data.dao.UserDao
import com.google.android.gms.location.LocationServices
import app.location.LocationProvider
import dagger.internal.DoubleCheck
import javax.inject.Provider
import dagger.internal.SingleCheck
import app.region.Region
import app.sensor.adapter.ValidationRules
import app.validation.rules.CoordinateValidator
import app.validation.rules.FormatValidator
import app.validation.rules.SimpleValidator
import nz.torneren.data.local.LocalTrapDatabase

/**
 * Property initializers run in declaration order when the graph is constructed, so all 47
 * factories are created eagerly. Each of them reads the constructor property component and refers
 * back to this graph.
 */
class AppDependencyGraph
    constructor(
        @JvmField val component: AppComponent,
        module: AppModule,
        @JvmField val savedStateHandle: SavedStateHandle,
    ) : ComponentDependencies,
        ComponentHolder,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        // A plain factory is not wrapped in DoubleCheck or SingleCheck, unlike factory20 and
        // factory46.
        @JvmField
        val factory1: ObjectFactory<out Any> =
            ObjectFactory(component, module = this, id = 0)

        @JvmField
        val factory2: ObjectFactory<out Any> =
            ObjectFactory(component, this, id = 1)

        @JvmField
        val factory3: ObjectFactory<out Any> =
            ObjectFactory(component, this, id = 2)

        @JvmField
        val factory4: ObjectFactory<out Any> =
            ObjectFactory(component, this, id = 3)

        @JvmField
        val factory5: ObjectFactory<out Any> =
            ObjectFactory(component, this, id = 4)

        @JvmField
        val factory6: ObjectFactory<out Any> =
            ObjectFactory(component, this, id = 5)

        @JvmField
        val factory7: ObjectFactory<out Any> =
            ObjectFactory(component, this, id = 6)

        @JvmField
        val factory8: ObjectFactory<out Any> =
            ObjectFactory(component, this, id = 7)

        @JvmField
        val factory9: ObjectFactory<out Any> =
            ObjectFactory(component, this, id = 8)

        @JvmField
        val factory10: ObjectFactory<out Any> =
            ObjectFactory(component, this, id = 9)

        @JvmField
        val factory11: ObjectFactory<out Any> =
            ObjectFactory(component, this, id = 10)

        @JvmField
        val factory12: ObjectFactory<out Any> =
            ObjectFactory(component, this, id = 11)

        @JvmField
        val factory13: ObjectFactory<out Any> =
            ObjectFactory(component, this, id = 12)

        @JvmField
        val factory14: ObjectFactory<out Any> =
            ObjectFactory(component, this, id = 13)

        @JvmField
        val factory15: ObjectFactory<out Any> =
            ObjectFactory(component, this, id = 14)

        @JvmField
        val factory16: ObjectFactory<out Any> =
            ObjectFactory(component, this, id = 15)

        @JvmField
        val factory17: ObjectFactory<out Any> =
            ObjectFactory(component, this, id = 16)

        @JvmField
        val factory18: ObjectFactory<out Any> =
            ObjectFactory(component, this, id = 17)

        @JvmField
        val factory19: ObjectFactory<out Any> =
            ObjectFactory(component, this, id = 18)

        // DoubleCheck builds the object for id 20 on the first get(), locking against concurrent
        // callers, and returns that same instance afterwards. It is kept out of the view-model
        // map.
        @JvmField
        val factory20: Provider<out Any> =
            DoubleCheck.provider(ObjectFactory(component, this, id = 20))

        // factory21 takes id 19, the id skipped between factory19 and factory20. As a result, the
        // mapped factories' ids run 0–19 and 21–45 in field order.
        @JvmField
        val factory21: ObjectFactory<out Any> =
            ObjectFactory(component, this, id = 19)

        @JvmField
        val factory22: ObjectFactory<out Any> =
            ObjectFactory(component, this, id = 21)

        @JvmField
        val factory23: ObjectFactory<out Any> =
            ObjectFactory(component, this, id = 22)

        @JvmField
        val factory24: ObjectFactory<out Any> =
            ObjectFactory(component, this, id = 23)

        @JvmField
        val factory25: ObjectFactory<out Any> =
            ObjectFactory(component, this, id = 24)

        @JvmField
        val factory26: ObjectFactory<out Any> =
            ObjectFactory(component, this, id = 25)

        @JvmField
        val factory27: ObjectFactory<out Any> =
            ObjectFactory(component, this, id = 26)

        @JvmField
        val factory28: ObjectFactory<out Any> =
            ObjectFactory(component, this, id = 27)

        @JvmField
        val factory29: ObjectFactory<out Any> =
            ObjectFactory(component, this, id = 28)

        @JvmField
        val factory30: ObjectFactory<out Any> =
            ObjectFactory(component, this, id = 29)

        @JvmField
        val factory31: ObjectFactory<out Any> =
            ObjectFactory(component, this, id = 30)

        @JvmField
        val factory32: ObjectFactory<out Any> =
            ObjectFactory(component, this, id = 31)

        @JvmField
        val factory33: ObjectFactory<out Any> =
            ObjectFactory(component, this, id = 32)

        @JvmField
        val factory34: ObjectFactory<out Any> =
            ObjectFactory(component, this, id = 33)

        @JvmField
        val factory35: ObjectFactory<out Any> =
            ObjectFactory(component, this, id = 34)

        @JvmField
        val factory36: ObjectFactory<out Any> =
            ObjectFactory(component, this, id = 35)

        @JvmField
        val factory37: ObjectFactory<out Any> =
            ObjectFactory(component, this, id = 36)

        @JvmField
        val factory38: ObjectFactory<out Any> =
            ObjectFactory(component, this, id = 37)

        @JvmField
        val factory39: ObjectFactory<out Any> =
            ObjectFactory(component, this, id = 38)

        @JvmField
        val factory40: ObjectFactory<out Any> =
            ObjectFactory(component, this, id = 39)

        @JvmField
        val factory41: ObjectFactory<out Any> =
            ObjectFactory(component, this, id = 40)

        @JvmField
        val factory42: ObjectFactory<out Any> =
            ObjectFactory(component, this, id = 41)

        @JvmField
        val factory43: ObjectFactory<out Any> =
            ObjectFactory(component, this, id = 42)

        @JvmField
        val factory44: ObjectFactory<out Any> =
            ObjectFactory(component, this, id = 43)

        @JvmField
        val factory45: ObjectFactory<out Any> =
            ObjectFactory(component, this, id = 44)

        // SingleCheck also caches the object for id 46, but without locking, so concurrent first
        // calls may build it more than once. Like factory20, it stays out of the map.
        @JvmField
        val factory46: Provider<out Any> =
            SingleCheck.provider(ObjectFactory(component, this, id = 46))

        // Takes id 45, the last mapped id; id 46 belongs to factory46 above.
        @JvmField
        val factory47: ObjectFactory<out Any> =
            ObjectFactory(component, this, id = 45)

        /**
         * Hilt's HiltViewModelMap: each view model of ActivityComponentImpl.VIEW_MODEL_KEYS, by class
         * name, made by its factory (the view-model cases of ObjectFactory, in the keys' order).
         */
        override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> {
            // The 45 unwrapped factories, in ascending id order. Position n in this list must hold
            // the factory for VIEW_MODEL_KEYS entry n.
            val factories = listOf(
                factory1, factory2, factory3, factory4, factory5, factory6, factory7, factory8,
                factory9, factory10, factory11, factory12, factory13, factory14, factory15, factory16,
                factory17, factory18, factory19, factory21, factory22, factory23, factory24, factory25,
                factory26, factory27, factory28, factory29, factory30, factory31, factory32, factory33,
                factory34, factory35, factory36, factory37, factory38, factory39, factory40, factory41,
                factory42, factory43, factory44, factory45, factory47,
            )
            // The expected size is only a capacity hint. build() throws IllegalArgumentException
            // if the same name is put twice.
            val map = ImmutableMap.builderWithExpectedSize<String, Provider<ViewModel>>(factories.size)
            // Keys and factories are paired by position, so the key at index 19 gets factory21 (id
            // 19). More than 45 keys would make factories[index] throw IndexOutOfBoundsException;
            // with fewer keys, the trailing factories would go unmapped.
            for ((index, name) in ActivityComponentImpl.VIEW_MODEL_KEYS.withIndex()) {
                // The cast is unchecked, so a factory whose object is not a ViewModel fails only
                // where Hilt uses that object.
                @Suppress("UNCHECKED_CAST")
                map.put(name, factories[index] as Provider<ViewModel>)
            }
            // LazyClassKeyMap keeps the class-name strings as keys and answers lookups by Class
            // through the class's name.
            return LazyClassKeyMap.of(map.build())
        }

        /** No view model here is built with assisted arguments. */
        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()

        // Static builders that read everything through graph.component. Each call constructs a new
        // object, and only the component's own providers decide which of the parts inside are
        // shared.
        companion object {
            @JvmStatic
            fun buildLoginParams(graph: AppDependencyGraph): AccountRepository {
                // Performance comes from the default FirebaseApp via FirebaseProviders, not from a
                // provider held on the component.
                val performance = FirebaseProviders.providesPerformance(graph.component.servicesModule)
                // These providers return untyped objects, so each get() is cast. A provider bound
                // to another type fails here with ClassCastException, as do the casts below.
                val localAuthenticationService =
                    graph.component.localAuthService.get() as LocalAuthenticationService
                val remoteAuthenticationService = AppComponent.remoteAuthenticationService(graph.component)
                val trapDatabase =
                    graph.component.trapDatabase.get() as LocalTrapDatabase
                val dataSyncService = graph.component.dataSyncService()
                val userDao = graph.component.userDao.get() as UserDao
                val region = graph.component.region.get() as Region
                val analyticsHelper = AppComponent.analyticsHelper(graph.component)
                val notificationsHelper = graph.component.notificationsHelper()
                // The arguments are positional, so their order must match AccountRepository's
                // constructor parameters.
                return AccountRepository(
                    performance,
                    localAuthenticationService,
                    remoteAuthenticationService,
                    trapDatabase,
                    dataSyncService,
                    userDao,
                    region,
                    analyticsHelper,
                    notificationsHelper,
                )
            }

            @JvmStatic
            fun buildValidationRules(graph: AppDependencyGraph): ValidationRules {
                // With the literal 8 this check always passes. Exactly eight validators follow,
                // one per key.
                Preconditions.checkArgument(8 >= 0, "expectedSize")
                // Keys must stay distinct, because a repeated key makes build() throw
                // IllegalArgumentException.
                val builder = ImmutableMap.builderWithExpectedSize<String, validators.Validator>(8)
                builder.put("agreed", SimpleValidator(0))
                // Each wrapped rule gets its own SimpleValidator(1) instance rather than a shared
                // one. FormatValidator's second argument (0–3) separates byte, decimal, email and
                // password.
                val decimalBase = SimpleValidator(1)
                builder.put("decimal", FormatValidator(decimalBase, 1))
                val latitudeBase = SimpleValidator(1)
                // Latitude and longitude both use CoordinateValidator; only its second argument, 0
                // or 1, tells them apart.
                builder.put("latitude", CoordinateValidator(latitudeBase, 0))
                val longitudeBase = SimpleValidator(1)
                builder.put("longitude", CoordinateValidator(longitudeBase, 1))
                val emailBase = SimpleValidator(1)
                builder.put("email", FormatValidator(emailBase, 2))
                val passwordBase = SimpleValidator(1)
                builder.put("password", FormatValidator(passwordBase, 3))
                val byteBase = SimpleValidator(1)
                builder.put("byte", FormatValidator(byteBase, 0))
                builder.put("required", SimpleValidator(1))
                val validators = builder.build()
                // The map handed to ValidationRules is immutable, so the set of keys cannot change
                // after this point.
                return ValidationRules(validators, 11)
            }

            @JvmStatic
            fun buildLocationProvider(graph: AppDependencyGraph): LocationProvider {
                val context = graph.component.contextModule.context
                // Throws NullPointerException if the context module holds no context, before any
                // location object is created.
                dagger.internal.Preconditions.checkNotNullFromProvides(context)
                val client =
                    LocationServices.getFusedLocationProviderClient(
                        context,
                    )
                return LocationProvider(context)
            }

            // The names ObjectFactory reads.
            @JvmStatic
            fun buildFormValidators(graph: AppDependencyGraph): ValidationRules = buildValidationRules(graph)
            // Like buildFormValidators, it only delegates, so each call also returns a new
            // LocationProvider.
            @JvmStatic
            fun buildLocationService(graph: AppDependencyGraph): LocationProvider = buildLocationProvider(graph)
        }
    }
