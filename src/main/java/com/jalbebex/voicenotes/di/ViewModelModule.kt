/*
 * Binds the app's ViewModel factory and adds each listed ViewModel to a multibound Map<Class<out
 * ViewModel>, Provider<ViewModel>> keyed by ViewModelKey. The map holds providers, so a new
 * ViewModel is created on each lookup unless the ViewModel type is scoped. A ViewModel left out of
 * this module has no entry in that map.
 */
package com.jalbebex.voicenotes.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jalbebex.voicenotes.ui.create.AddNoteViewModel
import com.jalbebex.voicenotes.ui.details.NoteDetailViewModel
import com.jalbebex.voicenotes.ui.notes.NotesListViewModel
import com.jalbebex.voicenotes.ui.search.SearchNoteViewModel
import com.jalbebex.voicenotes.ui.voicecommand.VoiceCommandViewModel
import com.jalbebex.voicenotes.viewmodels.JalbeBexViewModelFactory
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class ViewModelModule {

    /**
     * Any screen asking for ViewModelProvider.Factory receives JalbeBexViewModelFactory.
     */
    @Binds
    internal abstract fun bindViewModelFactory(factory: JalbeBexViewModelFactory): ViewModelProvider.Factory

    @Binds
    @IntoMap
    @ViewModelKey(AddNoteViewModel::class)
    internal abstract fun bindAddNoteViewModel(addNoteViewModel: AddNoteViewModel): ViewModel


    @Binds
    @IntoMap
    @ViewModelKey(NotesListViewModel::class)
    internal abstract fun bindNotesListViewModel(notesListViewModel: NotesListViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(NoteDetailViewModel::class)
    internal abstract fun bindNoteDetailViewModel(noteDetailViewModel: NoteDetailViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SearchNoteViewModel::class)
    internal abstract fun bindSearchNoteViewModel(searchNoteViewModel: SearchNoteViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(VoiceCommandViewModel::class)
    internal abstract fun bindVoiceCommandViewModel(voiceCommandViewModel: VoiceCommandViewModel): ViewModel
}
