/*
 * Koin factory that builds the file repository from the scope's FileRemoteDataSource and the
 * CoroutineScope registered under the "ExternalScope" qualifier, and ignores the parameters passed
 * in.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.file.FileDataRepository
import com.fendevo.android.core.data.file.FileRemoteDataSource
import com.fendevo.android.core.data.file.FileRepository
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object FileRepositoryFactory : (Scope, ParametersHolder) -> FileRepository {
    override fun invoke(koinScope: Scope, params: ParametersHolder): FileRepository {
        val remoteDataSource = koinScope.get<FileRemoteDataSource>()
        // This name must match the qualifier on the external CoroutineScope declaration, or Koin
        // throws here.
        val externalScope = koinScope.get<CoroutineScope>(named("ExternalScope"))
        return FileDataRepository(remoteDataSource, externalScope)
    }
}
