/*
 * Koin factory that builds the file remote data source by wrapping the scope's FileRetrofitService
 * in a FileRetrofitRemote and ignores the parameters holder.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.file.FileRemoteDataSource
import com.fendevo.android.core.data.file.remote.FileRetrofitRemote
import com.fendevo.android.core.data.file.remote.FileRetrofitService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FileRemoteDataSourceFactory : (Scope, ParametersHolder) -> FileRemoteDataSource {
    override fun invoke(koinScope: Scope, params: ParametersHolder): FileRemoteDataSource {
        // Koin throws at resolution time if no FileRetrofitService definition is reachable from
        // this scope.
        return FileRetrofitRemote(koinScope.get<FileRetrofitService>())
    }
}
