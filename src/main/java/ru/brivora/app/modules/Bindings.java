package ru.brivora.app.modules;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/** Interface-to-implementation bindings of the singleton component (none yet). */
@Module
@InstallIn(SingletonComponent.class)
public interface Bindings {
}
