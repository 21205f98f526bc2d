/*
 * Usuario models one résumé record: flat string fields for personal, address and display data, a
 * marital-status id, and a numeric id that keys every related record. Methods that take a Context
 * fetch sections such as experience, education, languages, references and extra information
 * through DAO singletons, each time filtering by getId(), and cache the last list in a field. The
 * valida methods check text fields for non-blank content or return section counts from those same
 * fetches. addNewResumo persists a blank instance. clonar reads every child list under the current
 * id, saves the user, and then re-links each child to whatever id the user holds after that save.
 */
package br.com.dorbetix.curriculum.vitae.free.object;

import android.content.Context;
import android.util.Log;

import br.com.dorbetix.curriculum.vitae.free.dao.CursoExtraCurricularDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.EstadoCivilDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.ExperienciaProfissionalDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.ExperienciaProfissionalDestaqueDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.IdiomaDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.InfoEducacionalDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.InformacaoAdicionalDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.QualificacaoProfissionalDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.ReferenciaDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.TopicoUsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.UsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.util.Configuracao;
import br.com.dorbetix.curriculum.vitae.free.util.Util;

import java.io.Serializable;
import java.util.List;

/**
 * Instances are Serializable, so every non-transient field below goes into the serialized form,
 * including the cached lists and estadoCivil.
 */
public class Usuario implements Serializable {

    /**
     * Every child query in this class filters by this value, so it must hold the stored record's
     * id before any Context getter or clonar runs; otherwise the queries filter by the default 0.
     */
    private int id;
    private String foto;
    private String nome;
    private String profissao;
    private String nacionalidade;
    /**
     * This is the key passed to EstadoCivilDAO by getEstadoCivil. It is separate from the
     * estado_civil text field, and neither constructor keeps the two in step.
     */
    private int id_estado_civil;
    private String data_nascimento;
    private String telefones;
    private String email;
    private String endereco;
    private String endereco_numero;
    private String endereco_bairro;
    private String endereco_cidade;
    private String endereco_uf;
    private String objetivo;
    private String apresentacao;
    private String apelido;
    private String website;
    private String pretensao_salarial;
    private String estado_civil;
    private String label_cidade;
    private String sexo;
    private String local_nascimento;
    private String nascimento_uf;
    private String ass_cv_nome;
    private String ass_cv_local_data;
    /**
     * This starts at Configuracao.NOME_PADRAO_CURRICULO, and both constructors assign that same
     * value again.
     */
    private String nome_cv_file = Configuracao.NOME_PADRAO_CURRICULO;
    private String linkedin = "";
    private String celular;

    private String cep = "";
    private String enderecoComplemento = "";
    private String enderecoPais = "";
    private String cnh = "";
    private String filhos = "";
    private String fumante = "";
    /**
     * Only getEstadoCivil fills this, so toStringDebug prints it as null until that method has
     * run.
     */
    private EstadoCivil estadoCivil;


    /**
     * Both constructors start tipoCurriculo at "N" and celularIsWhatsapp and apresentacaoAtual at
     * "". siteTipo becomes "" only in the argument constructor and stays null in the no-argument
     * one.
     */
    private String celularIsWhatsapp;
    private String siteTipo;
    private String apresentacaoAtual;
    private String tipoCurriculo;


    /**
     * Each list holds the result of the last call to its Context getter. The getters always
     * re-query instead of returning these, so the lists are only a snapshot of that last call.
     */
    private List<ExperienciaProfissional> experienciaProfissionals;
    private List<InfoEducacional> infoEducacionals;
    private List<QualificacaoProfissional> qualificacaoProfissionals;
    private List<Idioma> idiomas;
    private List<CursoExtraCurricular> extraCurriculars;


    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public String getEnderecoComplemento() {
        return enderecoComplemento;
    }

    public void setEnderecoComplemento(String enderecoComplemento) {
        this.enderecoComplemento = enderecoComplemento;
    }

    public String getEnderecoPais() {
        return enderecoPais;
    }

    public void setEnderecoPais(String enderecoPais) {
        this.enderecoPais = enderecoPais;
    }

    public String getCnh() {
        return cnh;
    }

    public void setCnh(String cnh) {
        this.cnh = cnh;
    }

    public String getFilhos() {
        return filhos;
    }

    public void setFilhos(String filhos) {
        this.filhos = filhos;
    }

    public String getFumante() {
        return fumante;
    }

    public void setFumante(String fumante) {

        this.fumante = fumante;
    }


    public int getId() {
        return id;
    }

    public String getFoto() {
        return foto;
    }

    public String getNome() {
        return nome;
    }

    public String getProfissao() {
        return profissao;
    }

    public String getNacionalidade() {
        return nacionalidade;
    }

    public int getId_estado_civil() {
        return id_estado_civil;
    }

    public String getData_nascimento() {
        return data_nascimento;
    }

    public String getTelefones() {
        return telefones;
    }

    public String getEmail() {
        return email;
    }

    public String getEndereco() {
        return endereco;
    }

    public String getEndereco_numero() {
        return endereco_numero;
    }

    public String getEndereco_bairro() {
        return endereco_bairro;
    }

    public String getEndereco_cidade() {
        return endereco_cidade;
    }

    public String getEndereco_uf() {
        return endereco_uf;
    }

    public String getObjetivo() {
        return objetivo;
    }

    public String getApresentacao() {
        return apresentacao;
    }

    public String getApelido() {
        return apelido;
    }

    public String getWebsite() {
        return website;
    }

    public String getPretensao_salarial() {
        return pretensao_salarial;
    }

    public String getEstado_civil() {
        return estado_civil;
    }

    public String getAss_cv_local_data() {
        return ass_cv_local_data;
    }

    public String getAss_cv_nome() {
        return ass_cv_nome;
    }

    public String getLabel_cidade() {
        return label_cidade;
    }

    public String getLocal_nascimento() {
        return local_nascimento;
    }

    public String getNascimento_uf() {
        return nascimento_uf;
    }

    public String getNome_cv_file() {
        return nome_cv_file;
    }

    public String getSexo() {
        return sexo;
    }

    public String getLinkedin() {
        return linkedin;
    }

    public String getCelularIsWhatsapp() {
        return celularIsWhatsapp;
    }

    public void setCelularIsWhatsapp(String celularIsWhatsapp) {
        this.celularIsWhatsapp = celularIsWhatsapp;
    }

    public String getSiteTipo() {
        return siteTipo;
    }

    public void setSiteTipo(String siteTipo) {
        this.siteTipo = siteTipo;
    }



    public String getApresentacaoAtual() {
        return apresentacaoAtual;
    }

    public String getTipoCurriculo() {
        return tipoCurriculo;
    }

    public void setTipoCurriculo(String tipoCurriculo) {
        this.tipoCurriculo = tipoCurriculo;
    }

    public void setApresentacaoAtual(String apresentacaoAtual) {
        this.apresentacaoAtual = apresentacaoAtual;
    }

    /**
     * Looks up the marital-status object by id_estado_civil on every call and stores it in
     * estadoCivil. With the default id of 0, the result is whatever the DAO returns for 0.
     */
    public EstadoCivil getEstadoCivil(Context context) {
        estadoCivil = EstadoCivilDAO.getInstance(context).objetct(id_estado_civil);
        return estadoCivil;
    }

    /**
     * The id is passed to this DAO's list as a String built with getId() + "", so 7 becomes "7",
     * while clonar calls list with the int. The next four getters follow the same String pattern
     * and caching.
     */
    public List<ExperienciaProfissional> getExperienciaProfissionals(Context context) {
        experienciaProfissionals = ExperienciaProfissionalDAO.getInstance(context).list(getId() + "");
        return experienciaProfissionals;
    }

    public List<InfoEducacional> getInfoEducacionals(Context context) {
        infoEducacionals = InfoEducacionalDAO.getInstance(context).list(getId() + "");
        return infoEducacionals;
    }

    public List<QualificacaoProfissional> getQualificacaoProfissionals(Context context) {
        qualificacaoProfissionals = QualificacaoProfissionalDAO.getInstance(context).list(getId() + "");
        return qualificacaoProfissionals;
    }

    public List<Idioma> getIdiomas(Context context) {
        idiomas = IdiomaDAO.getInstance(context).list(getId() + "");
        return idiomas;
    }

    public List<CursoExtraCurricular> getExtraCurriculars(Context context) {
        extraCurriculars = CursoExtraCurricularDAO.getInstance(context).list(getId() + "");
        return extraCurriculars;
    }

    /**
     * Unlike the five getters above, references and additional information are queried with the
     * int id, and the result is not cached in a field.
     */
    public List<Referencia> getReferencias(Context context) {

        return ReferenciaDAO.getInstance(context).list(getId());
    }

    public List<InformacaoAdicional> getInformacaoAdicionals(Context context) {

        return InformacaoAdicionalDAO.getInstance(context).list(getId());
    }

    /**
     * The age calculation is delegated to Util.getAge, working on the stored birth-date string.
     */
    public int getIdade() {
        try {
            return Util.getAge(getData_nascimento());
        } catch (Exception ex) {
            // Any exception from getAge is swallowed and reported as age 0, for example one raised
            // on a date string it cannot handle. A result of 0 therefore means either unknown or
            // actually zero.
            return 0;
        }

    }

    // Setter Methods
    public void setId(int id) {
        this.id = id;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setProfissao(String profissao) {
        this.profissao = profissao;
    }

    public void setNacionalidade(String nacionalidade) {
        this.nacionalidade = nacionalidade;
    }

    public void setId_estado_civil(int id_estado_civil) {
        this.id_estado_civil = id_estado_civil;
    }

    public void setData_nascimento(String data_nascimento) {
        this.data_nascimento = data_nascimento;
    }

    public void setTelefones(String telefones) {
        this.telefones = telefones;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEndereco(String endereco) {
        this.endereco = endereco;
    }

    public void setEndereco_numero(String endereco_numero) {
        this.endereco_numero = endereco_numero;
    }

    public void setEndereco_bairro(String endereco_bairro) {
        this.endereco_bairro = endereco_bairro;
    }

    public void setEndereco_cidade(String endereco_cidade) {
        this.endereco_cidade = endereco_cidade;
    }

    public void setEndereco_uf(String endereco_uf) {
        this.endereco_uf = endereco_uf;
    }

    public void setObjetivo(String objetivo) {
        this.objetivo = objetivo;
    }

    public void setApresentacao(String apresentacao) {
        this.apresentacao = apresentacao;
    }

    public void setApelido(String apelido) {
        this.apelido = apelido;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setPretensao_salarial(String pretensao_salarial) {
        this.pretensao_salarial = pretensao_salarial;
    }

    public void setEstado_civil(String estado_civil) {
        this.estado_civil = estado_civil;
    }

    public void setLabel_cidade(String label_cidade) {
        this.label_cidade = label_cidade;
    }

    public void setSexo(String sexo) {
        this.sexo = sexo;
    }

    public void setLocal_nascimento(String local_nascimento) {
        this.local_nascimento = local_nascimento;
    }

    public void setNascimento_uf(String nascimento_uf) {
        this.nascimento_uf = nascimento_uf;
    }

    public void setAss_cv_nome(String ass_cv_nome) {
        this.ass_cv_nome = ass_cv_nome;
    }

    public void setAss_cv_local_data(String ass_cv_local_data) {
        this.ass_cv_local_data = ass_cv_local_data;
    }

    public void setNome_cv_file(String nome_cv_file) {
        this.nome_cv_file = nome_cv_file;
    }

    public void setLinkedin(String linkedin) {
        this.linkedin = linkedin;
    }

    /**
     * Most text fields start as "". foto, nome, profissao, nacionalidade, data_nascimento,
     * telefones, email, celular, siteTipo and the five endereco fields stay null until set, and id
     * stays 0.
     */
    public Usuario() {
        nome_cv_file = Configuracao.NOME_PADRAO_CURRICULO;
        estado_civil = "";
        local_nascimento = "";
        nascimento_uf = "";
        linkedin = "";
        objetivo = "";
        apresentacao = "";
        apelido = "";
        website = "";
        pretensao_salarial = "";
        label_cidade = "";
        sexo = "";
        ass_cv_nome = "";
        ass_cv_local_data = "";
        cep = "";

        enderecoComplemento = "";

        enderecoPais = "";

        cnh = "";
        filhos = "";
        fumante = "";

        celularIsWhatsapp = "";

        apresentacaoAtual = "";
        tipoCurriculo = "N";

    }


    /**
     * Assigns sixteen fields from its arguments, then sets sixteen more to fixed defaults.
     * apelido, pretensao_salarial, label_cidade, sexo, ass_cv_nome and ass_cv_local_data are left
     * null, unlike in the no-argument constructor, while celular and siteTipo become "".
     */
    public Usuario(String foto, String nome, String profissao, String nacionalidade, int id_estado_civil, String data_nascimento, String telefones, String email, String endereco, String endereco_numero, String endereco_bairro, String endereco_cidade, String endereco_uf, String objetivo, String apresentacao, String reserva1, String reserva2, String reserva3, String reserva4, String reserva5, String reserva6, String reserva7, String reserva8, String local_nascimento) {
        this.foto = foto;
        this.nome = nome;
        this.profissao = profissao;
        this.nacionalidade = nacionalidade;
        this.id_estado_civil = id_estado_civil;
        this.data_nascimento = data_nascimento;
        this.telefones = telefones;
        this.email = email;
        this.endereco = endereco;
        this.endereco_numero = endereco_numero;
        this.endereco_bairro = endereco_bairro;
        this.endereco_cidade = endereco_cidade;
        this.endereco_uf = endereco_uf;
        this.objetivo = objetivo;
        this.apresentacao = apresentacao;
        // local_nascimento comes from the last parameter, after reserva1 through reserva8.
        this.local_nascimento = local_nascimento;


        nome_cv_file = Configuracao.NOME_PADRAO_CURRICULO;
        estado_civil = "";
        linkedin = "";
        celular = "";
        cep = "";
        enderecoComplemento = "";
        enderecoPais = "";
        cnh = "";
        filhos = "";
        fumante = "";
        celularIsWhatsapp = "";
        siteTipo = "";
        website = "";
        apresentacaoAtual = "";
        tipoCurriculo = "N";

        nascimento_uf = "";

    }

    /**
     * Builds a record with every text argument "" and marital-status id 0, hands it to
     * UsuarioDAO.save, and returns the same instance. Its id is 0 before the save and changes only
     * if save sets it.
     */
    public static Usuario addNewResumo(Context context) {

        Usuario usuario = new Usuario("", "", "", "", 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");

        UsuarioDAO.getInstance(context).save(usuario);


        return usuario;
    }


    /**
     * The order of steps matters. All eight child lists are read with u's current id before u is
     * renamed and saved, with topics looked up by u itself. After that, each child gets u.getId()
     * as its owner and is saved. UsuarioDAO.save decides whether u becomes a new row or stays the
     * same one. Callers get null back, so they keep working with the u they passed in, which now
     * carries the new name.
     */
    public static Usuario clonar(Context context, Usuario u, String newName) {

        List<ExperienciaProfissional> experienciaProfissionals = ExperienciaProfissionalDAO.getInstance(context).list(u.getId());
        List<CursoExtraCurricular> extraCurriculars = CursoExtraCurricularDAO.getInstance(context).list(u.getId());
        List<Idioma> idiomas = IdiomaDAO.getInstance(context).list(u.getId());
        List<InfoEducacional> infoEducacionals = InfoEducacionalDAO.getInstance(context).list(u.getId());
        List<QualificacaoProfissional> qualificacaoProfissionals = QualificacaoProfissionalDAO.getInstance(context).list(u.getId());
        List<Referencia> referencias = ReferenciaDAO.getInstance(context).list(u.getId());
        List<InformacaoAdicional> informacaoAdicionals = InformacaoAdicionalDAO.getInstance(context).list(u.getId());
        List<TopicoUsuario> topicoUsuarios = TopicoUsuarioDAO.getInstance(context).list(u);


        // The caller's own object is changed here, so it carries newName even if the save that
        // follows throws.
        u.setNome(newName);

        // The save comes before any child loop, so every relinking below reads the id that this
        // save leaves on u.
        UsuarioDAO.getInstance(context).save(u);

        // Experience is the only section with a second level, because its highlights point at the
        // experience's id and must be relinked after the experience itself is saved.
        for (ExperienciaProfissional obj : experienciaProfissionals) {

            // Highlights are fetched while obj is still unchanged, before its owner id is replaced
            // and it is saved. Each highlight is then pointed at obj.getId() as it stands after
            // that save.
            List<ExperienciaProfissionalDestaque> destaques = ExperienciaProfissionalDestaqueDAO.getInstance(context).list(obj);
            int oldId = obj.getId();
            obj.setId_usuario(u.getId());

            ExperienciaProfissionalDAO.getInstance(context).save(obj);

            for (ExperienciaProfissionalDestaque sobObj : destaques) {
                sobObj.setIdExperienciaProfissional(obj.getId());
                ExperienciaProfissionalDestaqueDAO.getInstance(context).save(sobObj);
            }

        }

        // The remaining loops share one pattern with no sub-records: set the owner id to
        // u.getId(), then save. An empty list just skips its loop.
        for (CursoExtraCurricular obj : extraCurriculars) {

            obj.setId_usuario(u.getId());
            CursoExtraCurricularDAO.getInstance(context).save(obj);
        }


        for (Idioma obj : idiomas) {

            obj.setId_usuario(u.getId());
            IdiomaDAO.getInstance(context).save(obj);
        }

        for (InfoEducacional obj : infoEducacionals) {

            obj.setId_usuario(u.getId());
            InfoEducacionalDAO.getInstance(context).save(obj);
        }

        for (QualificacaoProfissional obj : qualificacaoProfissionals) {

            obj.setId_usuario(u.getId());
            QualificacaoProfissionalDAO.getInstance(context).save(obj);
        }


        for (Referencia obj : referencias) {
            obj.setIdUsuario(u.getId());
            ReferenciaDAO.getInstance(context).save(obj);
        }


        for (InformacaoAdicional obj : informacaoAdicionals) {
            obj.setIdUsuario(u.getId());
            InformacaoAdicionalDAO.getInstance(context).save(obj);
        }


        // Topic rows are re-owned the same way. When the profession check below passes,
        // createTopicosUsuario also runs for u after these saves.
        for (TopicoUsuario obj : topicoUsuarios) {
            obj.setIdUsuario(u.getId());
            TopicoUsuarioDAO.getInstance(context).save(obj);
        }

        // profissao must be non-null here, because equals is called on it directly. The match is
        // exact and case-sensitive, so "jovem aprendiz" does not trigger it.
        if (u.getProfissao().equals("Jovem Aprendiz")) {

            // Three parallel arrays of twelve entries: index i pairs topic idTopicos[i] with order
            // ordens[i] and flag exibir[i]. Topics 10 and 11 sit before 9 in idTopicos. As a
            // result, topic 10 gets order 9 with "N", topic 11 gets order 10 with "S", and topic 9
            // gets order 11 with "N".
            int[] idTopicos = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 10, 11, 9};
            int[] ordens = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
            String[] exibir = new String[]{"S", "S", "S", "S", "S", "N", "N", "S", "S", "N", "S", "N"};

            TopicoUsuario.createTopicosUsuario(u, context, idTopicos, ordens, exibir);
        }


        // Always null; the resulting state is held in u and in what the DAOs saved.
        return null;
    }

    /**
     * Requires a non-blank nome, email and endereco plus at least one non-blank phone field. For
     * example, telefones "  " with celular "9999" passes, while both blank fails. Only nome is
     * checked for null. celular is read only when telefones is blank, but telefones, email and
     * endereco are trimmed directly and must already hold strings, or a NullPointerException is
     * thrown.
     */
    public boolean validaDadosPessoais() {

        if ((getNome() != null) && !getNome().trim().equals("")

                && (!(getTelefones().trim().equals("") && getCelular().trim().equals(""))) // Tem que ter algum celular ou senão preenchido
                && (!getEmail().trim().equals(""))
                && (!getEndereco().trim().equals(""))
        )

            return true;
        else
            return false;

    }

    /**
     * True only for a non-null objetivo that is not all whitespace, so "  " counts as empty.
     */
    public boolean validaObjetivo() {

        if ((getObjetivo() != null) && !getObjetivo().trim().equals(""))
            return true;
        else
            return false;


    }


    /**
     * Same rule as validaObjetivo, applied to apresentacao.
     */
    public boolean validaResumoQualificacoes() {

        if ((getApresentacao() != null) && !getApresentacao().trim().equals(""))
            return true;
        else
            return false;

    }

    /**
     * Returns a count rather than a boolean, where 0 means the section is empty. Each call
     * re-queries through getInfoEducacionals and overwrites the cached list; the next four
     * counters work the same way with their own getters.
     */
    public int validaFormacaoEducacional(Context context) {
        return getInfoEducacionals(context).size();

    }

    public int validaExperienciaProfissional(Context context) {

        return getExperienciaProfissionals(context).size();

    }


    public int validaCursoExtraCurriculares(Context context) {
        return getExtraCurriculars(context).size();


    }

    public int validaQualificacoesAtividade(Context context) {

        return getQualificacaoProfissionals(context).size();

    }

    public int validaIdiomas(Context context) {



        return getIdiomas(context).size();


    }

    /**
     * Same blank check, applied to apresentacaoAtual, a separate field from apresentacao.
     */
    public boolean validaApresentacao() {

        if ((getApresentacaoAtual() != null) && !getApresentacaoAtual().trim().equals(""))
            return true;
        else
            return false;


    }


    /**
     * References and additional information are counted from fresh, uncached queries on every
     * call.
     */
    public int validaReferencias(Context context) {


        return getReferencias(context).size();

    }

    public int validaInformacacaoAdicional(Context context) {

        return getInformacaoAdicionals(context).size();
    }


    /**
     * Returns the first row matching both the topic id and this user's id, or null when none
     * match. If several rows match, only the first in the DAO's order is used.
     */
    public TopicoUsuario getTopicoUsuario(Context context, int idTopico) {

        // Each lookup logs only the numeric ids involved.
        Log.i("cvdebug", "id_usuario: " + getId());
        Log.i("cvdebug", "id_topico: " + idTopico);


        // Both values are ints spliced into the filter. For example, topic 3 for user 12 gives
        // "ID_TOPICO = 3 and ID_USUARIO = 12".
        String where = "ID_TOPICO = " + idTopico + " and ID_USUARIO = " + getId();


        List<TopicoUsuario> lista = TopicoUsuarioDAO.getInstance(context).where(where);

        if (lista.size() > 0) {
            return lista.get(0);
        } else {
            return null;
        }


    }

    /**
     * Returns only profissao, which can be null. toStringDebug gives the full field dump.
     */
    @Override
    public String toString() {
        return profissao;
    }


    /**
     * Concatenates every field except the cached lists. estadoCivil appears through its own
     * toString, and null fields print as "null".
     */
    public String toStringDebug() {
        return "Usuario{" +
                "id=" + id +
                ", foto='" + foto + '\'' +
                ", nome='" + nome + '\'' +
                ", profissao='" + profissao + '\'' +
                ", nacionalidade='" + nacionalidade + '\'' +
                ", id_estado_civil=" + id_estado_civil +
                ", data_nascimento='" + data_nascimento + '\'' +
                ", telefones='" + telefones + '\'' +
                ", email='" + email + '\'' +
                ", endereco='" + endereco + '\'' +
                ", endereco_numero='" + endereco_numero + '\'' +
                ", endereco_bairro='" + endereco_bairro + '\'' +
                ", endereco_cidade='" + endereco_cidade + '\'' +
                ", endereco_uf='" + endereco_uf + '\'' +
                ", objetivo='" + objetivo + '\'' +
                ", apresentacao='" + apresentacao + '\'' +
                ", apelido='" + apelido + '\'' +
                ", website='" + website + '\'' +
                ", pretensao_salarial='" + pretensao_salarial + '\'' +
                ", estado_civil='" + estado_civil + '\'' +
                ", label_cidade='" + label_cidade + '\'' +
                ", sexo='" + sexo + '\'' +
                ", local_nascimento='" + local_nascimento + '\'' +
                ", nascimento_uf='" + nascimento_uf + '\'' +
                ", ass_cv_nome='" + ass_cv_nome + '\'' +
                ", ass_cv_local_data='" + ass_cv_local_data + '\'' +
                ", nome_cv_file='" + nome_cv_file + '\'' +
                ", linkedin='" + linkedin + '\'' +
                ", celular='" + celular + '\'' +
                ", cep='" + cep + '\'' +
                ", enderecoComplemento='" + enderecoComplemento + '\'' +
                ", enderecoPais='" + enderecoPais + '\'' +
                ", cnh='" + cnh + '\'' +
                ", filhos='" + filhos + '\'' +
                ", fumante='" + fumante + '\'' +
                ", estadoCivil=" + estadoCivil +
                ", celularIsWhatsapp='" + celularIsWhatsapp + '\'' +
                ", siteTipo=" + siteTipo +
                ", apresentacaoAtual=" + apresentacaoAtual +
                ", tipoCurriculo=" + tipoCurriculo +
                '}';
    }
}
