/*
 * Builds the single application-wide graph from the four modules and injects the application
 * class. The Builder supplies the Application instance that the modules depend on.
 */
package com.jalbebex.voicenotes.di

import android.app.Application
import com.jalbebex.voicenotes.JalbeBexApp
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule
import javax.inject.Singleton

@Singleton
@Component(modules = [
    AndroidInjectionModule::class, ActivityModule::class, AppModule::class, ViewModelModule::class])
interface AppComponent {
    @Component.Builder
    interface Builder{
        /**
         * This Application is what AppModule.provideDb receives, and build() fails if it was never
         * set.
         */
        @BindsInstance
        fun application(application: Application):Builder
        fun build():AppComponent
    }
    fun inject(jalbeBexApp: JalbeBexApp)
}
